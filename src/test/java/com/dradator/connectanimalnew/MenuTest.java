/*
 * Checks the menu and its popups through taps: saving from pause and continuing, starting afresh
 * from the load popup, the quit confirmation and exit dialog, the music and effects toggles and
 * the rate button. board records every cell's state and number, so a restored board can be
 * compared whole. assertStorePageOpened checks that the last activity started is a view of this
 * app's store page.
 */
package com.dradator.connectanimalnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuTest extends GameTestBase {

	private static String board() {
		StringBuilder cells = new StringBuilder();
		for (Card[] column : grid()) {
			for (Card card : column) {
				// Column by column, state:number for each of the 128 cells.
				cells.append(card.state).append(':').append(card.getCardNum()).append(' ');
			}
		}
		return cells.toString();
	}

	private void assertStorePageOpened() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.NiceGame.OnetConnectAnimalPro", intent.getDataString());
	}

	@Test
	public void menuOnPauseSavesTheGameAndContinueBringsItBack() {
		GameLayer game = play();
		matchHint(game);
		tap(669, 445);
		String before = board();
		float bar = game.timeBar.getScaleX();
		tap(761, 445);
		// Menu on the pause popup saves the game and goes back to the menu.
		tap(400, 176);
		advance(0.1);
		assertTrue(runningLayer() instanceof MenuLayer);
		assertEquals(1, prefs().getInt(MainActivity.saveGameKey, 0));
		tap(400, 250);
		// With a game saved, Play shows the load popup inside the menu instead of starting.
		assertSame(runningLayer(), ((PopupLayer) field(runningLayer(), "loadGamePopup")).getParent());
		tap(400, 290);
		advance(3.5);
		game = (GameLayer) runningLayer();
		assertEquals(before, board());
		assertEquals("Level : 1", label(game, "levelTitleLabel"));
		assertEquals(2, ScoreManager.getScore());
		assertEquals("1", label(game, "hintCountLabel"));
		assertEquals(bar, game.timeBar.getScaleX(), 0.01);

		int[][] lastPair = new int[16][8];
		lastPair[2][2] = lastPair[2][3] = 7;
		// Level 3 with one side-by-side pair and 40 points. Matching the pair ends the level and
		// the next level is saved as 4. A score above 42 is the 40, plus 2 for the pair, plus a
		// bonus.
		saveBoard(3, 40, lastPair);
		game = continueSaved();
		matchHint(game);
		advance(0.1);
		tap(500, 155);
		advance(0.1);
		assertEquals(4, prefs().getInt(MainActivity.levelSaveKey, 0));
		int score = ScoreManager.getScore();
		assertTrue(score > 42);
		game = continueSaved();
		assertEquals("Level : 4", label(game, "levelTitleLabel"));
		assertEquals(84, cardCount());
		assertEquals(score, ScoreManager.getScore());
	}

	@Test
	public void newGameOnTheLoadPopupStartsAfresh() {
		int[][] lastPair = new int[16][8];
		lastPair[2][2] = lastPair[2][3] = 7;
		saveBoard(3, 40, lastPair);
		start();
		tap(400, 250);
		// New game sits 50 below the panel centre at (400, 240), so at (400, 190); Continue sits
		// 50 above, at (400, 290).
		tap(400, 190);
		advance(3.5);
		assertEquals("Level : 1", label(runningLayer(), "levelTitleLabel"));
		assertEquals(84, cardCount());
		assertEquals(0, ScoreManager.getScore());
		assertEquals(0, prefs().getInt(MainActivity.saveGameKey, 0) + prefs().getInt(MainActivity.saveNewLevelKey, 0));
	}

	@Test
	public void quitAsksFirstAndYesOpensTheExitDialog() {
		start();
		MenuLayer menu = (MenuLayer) runningLayer();
		PopupLayer confirm = field(menu, "exitConfirmLayer");
		tap(240, 135);
		assertSame(menu, confirm.getParent());
		tap(400, 250);
		// While the popup is up, taps on Play and on the music toggle are ignored.
		tap(705, 450);
		advance(0.1);
		assertSame(menu, runningLayer());
		assertTrue(SoundManager.musicOn);
		// No is 100 right of and 40 below the panel centre, so (500, 200); Yes is at (300, 200).
		tap(500, 200);
		assertNull(confirm.getParent());
		tap(705, 450);
		assertFalse(SoundManager.musicOn);

		// Back brings up the same confirm popup again.
		activity.onBackPressed();
		assertSame(menu, confirm.getParent());
		tap(300, 200);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Connect Fruits", shadowOf(dialog).getTitle());
		assertEquals("Rate Game", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
		assertEquals("Return", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		assertEquals("Quit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		// The neutral button is the rate choice and opens the store page.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		advance(0.1);
		assertStorePageOpened();
	}

	@Test
	public void togglesTurnMusicAndEffectsOffAndOn() {
		start();
		ToggleButton music = field(runningLayer(), "musicToggle");
		tap(705, 450);
		assertEquals(0.0f, sound().soundVolume, 0);
		// The toggle holds its two items as children and shows one of them; after one tap the off
		// item is the visible one.
		a.a.g.f shown = music.getChildren().get(0).getVisible() ? music.getChildren().get(0) : music.getChildren().get(1);
		assertEquals("pikachu/music_off.png", ((a.a.g.g) shown.getChildren().get(0)).getTexture().getPath());
		tap(705, 450);
		assertEquals(1.0f, sound().soundVolume, 0);
		tap(770, 450);
		assertEquals(0.0f, sound().effectsVolume, 0);
		tap(770, 450);
		assertEquals(1.0f, sound().effectsVolume, 0);

		play();
		tap(761, 445);
		// On the pause popup, (255, 135) is the music toggle and (545, 135) the effects toggle.
		tap(255, 135);
		assertEquals(0.0f, sound().soundVolume, 0);
		tap(545, 135);
		assertEquals(0.0f, sound().effectsVolume, 0);
		tap(255, 135);
		assertEquals(1.0f, sound().soundVolume, 0);
	}

	@Test
	public void rateOpensThisAppsStorePage() {
		start();
		tap(560, 135);
		assertStorePageOpened();
	}
}
