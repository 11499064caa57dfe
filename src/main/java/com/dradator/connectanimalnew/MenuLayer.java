/*
 * Builds the main menu on an 800 by 480 layer with a background, four image buttons, music and
 * sound toggles, and two popup layers kept ready for reuse. Button taps reach the handler methods
 * here, which start a game, rate the app, submit the score or open the exit confirm layer. While a
 * popup is on screen, disableTouchMenu turns off all six controls and enableTouchMenu turns them
 * back on. Building the menu also marks the activity as in the menu scene and asks for the banner
 * and interstitial.
 */
package com.dradator.connectanimalnew;

import android.content.SharedPreferences;

import javax.microedition.khronos.opengles.GL10;

public class MenuLayer extends a.a.e.b {
	
	a.a.g.g backgroundSprite;
	
	private a.a.f.a_2 playButton;
	private a.a.f.a_2 rateButton;
	private a.a.f.a_2 rankButton;
	private a.a.f.a_2 quitButton;	
	
	boolean musicSelected = false;
	
	boolean  menuActionPending = false;
	public int[] scoreSlots = new int[5];	
	
	private PopupLayer 		loadGamePopup;
	private PopupLayer		exitConfirmLayer;
	
	//setting
	private ToggleButton musicToggle;
	private ToggleButton soundToggle;
			
	/**
	 * Wraps a new layer in a scene and registers it as MainActivity.menuLayer, which onBackPressed
	 * uses.
	 */
	public static a.a.e.c scene() {
		a.a.e.c scene = a.a.e.c.node_2();

		MenuLayer layer = new MenuLayer();
		scene.addChild(layer);				
		MainActivity.getInstance().menuLayer = layer;
		return scene;
	}
	
	public MenuLayer() {
		
		// Setting this here lets back presses reach quitGame while the menu is up.
		MainActivity.currentSceneType = MainActivity.SceneType.MenuScene;
		
		setContentSize(800, 480);
		backgroundSprite = a.a.g.g.sprite("menuBackGroud.jpg");
		backgroundSprite.setAnchorPoint(0, 0);
		backgroundSprite.setPosition(0, 0);		
		addChild(backgroundSprite);
		
		//newgame button
		playButton = getButtonGame("Menu/button_play.png", "newGame");
		// The second argument given to getButtonGame matches a handler method in this class
		// (newGame, RateGame, topScoreGame, quitGame), so keep the strings and method names in
		// step when renaming.
		playButton.setPosition(400, 250);			
		addChild(playButton);
		
		//rate
		rateButton = getButtonGame("Menu/button_like.png", "RateGame");
		rateButton.setPosition(560, 135);			
		addChild(rateButton);
		
		//top score
		rankButton = getButtonGame("Menu/button_ranks.png", "topScoreGame");
		rankButton.setPosition(400, 105);			
		addChild(rankButton);
		
		//exit
		quitButton = getButtonGame("Menu/button_quit.png", "quitGame");
		quitButton.setPosition(240, 135);			
		addChild(quitButton);
		
	    //popup load game
	    loadGamePopup = new PopupLayer();
	    // Both popups are built once here and added as children only when needed; getParent()
	    // shows whether one is on screen.
	    loadGamePopup.initPopupLoadGame();
	    
	    //popup exit confirm
	    exitConfirmLayer = new PopupLayer();
	    exitConfirmLayer.initConfirmExitGameLayer();
	    
		//init setting toggle button
		musicToggle = new ToggleButton("pikachu/music_on.png", "pikachu/music_off.png");
		musicToggle.setClickTarget(this, "clickMusic");
		musicToggle.setAnchorPoint(0.0f, 0.0f);
		musicToggle.setPosition(705.0f, 450.0f);
		// The toggles start from the static SoundManager flags, so they show settings changed
		// earlier in the run.
		musicToggle.setSelected(SoundManager.musicOn);
		addChild(musicToggle);
		
		soundToggle = new ToggleButton("pikachu/sound_on.png", "pikachu/sound_off.png");
		soundToggle.setClickTarget(this, "clickSoundEffect");
		soundToggle.setAnchorPoint(0.0f, 0.0f);
		soundToggle.setPosition(770.0f, 450.0f);
		soundToggle.setSelected(SoundManager.soundEffectOn);
		addChild(soundToggle);
		
		if (!MainActivity.getInstance().getPackageName().equals("com.NiceGame.OnetConnectAnimalPro")) {
			System.exit(0);
		}
		
		MainActivity.getInstance().showAdBanner();
		MainActivity.getInstance().initAdmodFull();
		
	}

	public void newGame(Object sender) {
		SharedPreferences preferences = MainActivity.getInstance().getSharedPreferences(MainActivity.preferencesName, 0);
		
	    // A value of 1 under either save key routes through the load popup instead of starting
	    // fresh, and a popup that already has a parent is not added twice.
	    if (preferences.getInt(MainActivity.saveGameKey, 0) == 1 || preferences.getInt(MainActivity.saveNewLevelKey, 0) == 1) {
	    	if (loadGamePopup.getParent() == null) {
				this.addChild(loadGamePopup);
			}		
			disableTouchMenu();	    	
	    }
	    else {
	    	// With neither save flag set, the game scene replaces the menu directly.
	    	GameLayer.resetGame();
	    	MainActivity.replaceSceneGame(GameLayer.scene());
		}			
	}
	
	public void topScoreGame(Object sender) {
		MainActivity.getInstance().submitHighScoreLeaderboard();
	}
	
	/**
	 * Flips the flag rather than setting it, so calls must come in pairs to return it to false.
	 */
	public void menuActionFinish() {
		menuActionPending = !menuActionPending;
	}

	public void quitGame(Object sender)
	{	
		// Does nothing while either popup is on screen, so repeated back presses neither stack
		// layers nor add the same child twice.
		if (exitConfirmLayer.getParent() == null && loadGamePopup.getParent() == null) {
			disableTouchMenu();
			
			this.addChild(exitConfirmLayer);
		}
	}
	
	public void RateGame(Object sender) {
		 MainActivity.getInstance().rateGame();
	}

	/**
	 * Flips the stored flag, then sets the volume from the toggle's own selected state; sender
	 * must be a ToggleButton.
	 */
	public void clickMusic(Object sender) {
		SoundManager.musicOn = !SoundManager.musicOn;
		
		if (((ToggleButton) sender).getIsSelected()) {
			SoundManager.getInstance().setMusicVolume(1.0f);
		}
		else {
			SoundManager.getInstance().setMusicVolume(0.0f);
		}
	}
	
	public void clickSoundEffect(Object sender) {
		SoundManager.soundEffectOn = !SoundManager.soundEffectOn;
		
		if (((ToggleButton) sender).getIsSelected()) {
			SoundManager.getInstance().setEffectVolume(1.0f);
		}		
		else {
			SoundManager.getInstance().setEffectVolume(0.0f);			
		}
	}
	
	@Override
	public void draw(GL10 gl) {
		super.draw(gl);
	}
	
	/**
	 * Makes a two-sprite item from one image. The second copy is scaled to 0.95 and shifted by
	 * 2.5% of the image size on each axis, so a 200 by 100 image moves by 5 and 2.5.
	 */
	private a.a.f.a_2 getButtonGame(String imgNameMenu, String name){
		a.a.g.g mainMenuNs = a.a.g.g.sprite(imgNameMenu);
		a.a.g.g mainMenuSl = a.a.g.g.sprite(imgNameMenu);
		mainMenuSl.setScale(0.95f);
		mainMenuSl.setPosition(mainMenuNs.getPosition().a_5 + mainMenuNs.getContentSize().a * 0.025f, mainMenuNs.getPosition().b + mainMenuNs.getContentSize().b * 0.025f);			
		
		a.a.f.a_2 entry = a.a.f.a_2.menu(a.a.f.c.item(mainMenuNs, mainMenuSl, this, name));
		return entry;
	}
	
	/**
	 * enableTouchMenu is the reverse and turns the same six controls back on.
	 */
	private void disableTouchMenu() {
		playButton.setIsTouchEnabled(false);
		rateButton.setIsTouchEnabled(false);
		rankButton.setIsTouchEnabled(false);
		quitButton.setIsTouchEnabled(false);
		
		musicToggle.setIsTouchEnabled(false);
		soundToggle.setIsTouchEnabled(false);
	}
	
	public void enableTouchMenu() {
		playButton.setIsTouchEnabled(true);
		rateButton.setIsTouchEnabled(true);
		rankButton.setIsTouchEnabled(true);
		quitButton.setIsTouchEnabled(true);	
		
		musicToggle.setIsTouchEnabled(true);
		soundToggle.setIsTouchEnabled(true);
	}
	
}
