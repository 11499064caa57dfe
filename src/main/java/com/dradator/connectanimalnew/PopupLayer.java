/*
 * Builds the menu's two popups on this layer and answers their buttons. Each init method calls
 * initPanel, which adds a backdrop stretched over the 800 x 480 design area and a panel centred at
 * (400, 240). It then places buttons at offsets from the panel's centre, so Continue sits at (400,
 * 290) and New game at (400, 190), where the tests tap. Buttons find their handlers by name, so
 * each handler stays public and takes one Object.
 */
package com.dradator.connectanimalnew;

import android.content.SharedPreferences;

/**
 * The menu's popups, designed at 800 x 480: the load-game choice and the quit confirmation. Each
 * button calls the public method of this class named by getButtonGame.
 */
public class PopupLayer extends a.a.e.b {

	/**
	 * Continue or New game, shown when a game or a next level is saved.
	 */
	public void initPopupLoadGame() {
		a.a.g.g panel = initPanel();
		addButton(panel, "Popup/button_resume.png", "continueGame", 0.0f, 50.0f);
		addButton(panel, "Popup/button_newgame.png", "newGame", 0.0f, -50.0f);
	}

	/**
	 * Yes or No to quitting the game.
	 */
	public void initConfirmExitGameLayer() {
		a.a.g.g panel = initPanel();
		a.a.g.g title = a.a.g.g.sprite("Popup/title_quit.png");
		title.setPosition(panel.getContentSize().a / 2.0f, panel.getContentSize().b / 2.0f + 90.0f);
		panel.addChild(title);
		addButton(panel, "Popup/button_yes.png", "exitYes", -100.0f, -40.0f);
		addButton(panel, "Popup/button_no.png", "exitNo", 100.0f, -40.0f);
	}

	public void continueGame(Object sender) {
		MainActivity.replaceSceneGame(GameLayer.scene());
	}

	public void newGame(Object sender) {
		// Both save flags are zeroed with a synchronous commit before GameLayer is reset and the
		// scene is replaced.
		SharedPreferences.Editor editor = MainActivity.getInstance()
				.getSharedPreferences(MainActivity.preferencesName, 0).edit();
		editor.putInt(MainActivity.saveGameKey, 0);
		editor.putInt(MainActivity.saveNewLevelKey, 0);
		editor.commit();
		GameLayer.resetGame();
		MainActivity.replaceSceneGame(GameLayer.scene());
	}

	public void exitYes(Object sender) {
		closeOnMenu();
		MainActivity.getInstance().exitGameFinish();
	}

	public void exitNo(Object sender) {
		closeOnMenu();
		MainActivity.getInstance().hideImageMoreGame();
	}

	private void closeOnMenu() {
		// The parent must be read before the removal, since a removed popup has no parent, as
		// MenuTest checks.
		MenuLayer menu = (MenuLayer) getParent();
		removeFromParentAndCleanup(true);
		menu.enableTouchMenu();
	}

	private a.a.g.g initPanel() {
		a.a.g.g bgMenu = a.a.g.g.sprite("Popup/bgBlackPopup.png");
		// Stretches the backdrop to 800 x 480 whatever its image size; z -1 keeps it behind the
		// panel.
		bgMenu.setScaleX(800.0f / bgMenu.getContentSize().a);
		bgMenu.setScaleY(480.0f / bgMenu.getContentSize().b);
		bgMenu.setPosition(400.0f, 240.0f);
		addChild(bgMenu, -1);
		a.a.g.g panel = a.a.g.g.sprite("Popup/bg_pause.png");
		panel.setPosition(400.0f, 240.0f);
		addChild(panel);
		return panel;
	}

	private void addButton(a.a.g.g panel, String imagePath, String callbackName, float dx, float dy) {
		a.a.f.a_2 button = getButtonGame(imagePath, callbackName);
		button.setPosition(panel.getContentSize().a / 2.0f + dx, panel.getContentSize().b / 2.0f + dy);
		panel.addChild(button);
	}

	private a.a.f.a_2 getButtonGame(String imagePath, String callbackName) {
		a.a.g.g item1 = a.a.g.g.sprite(imagePath);
		a.a.g.g item2 = a.a.g.g.sprite(imagePath);
		item2.setScale(0.95f);
		// The second image is shrunk to 0.95 and moved by 2.5% of its size, half of what the scale
		// takes off: an image 200 units wide loses 10 and moves 5.
		item2.setPosition(item1.getPosition().a_5 + item1.getContentSize().a * 0.025f,
				item1.getPosition().b + item1.getContentSize().b * 0.025f);
		return a.a.f.a_2.menu(a.a.f.c.item(item1, item2, this, callbackName));
	}
}
