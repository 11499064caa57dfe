package com.dradator.connectanimalnew;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts MainActivity as the device would, then drives it through taps on the GL view and the
 * clock. Coordinates are the game's own 800 x 480 design coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected MainActivity activity;

	protected void start() {
		// Statics outlive an activity, so each start sets them back to what a fresh launch sees.
		SoundManager.musicOn = true;
		SoundManager.soundEffectOn = true;
		MainActivity.moreGameId = "";
		MainActivity.moreGameImage = null;
		GameLayer.playing = false;
		GameLayer.roundEnded = false;
		GameTimer.setMyTime();
		// setup runs the activity through create, start and resume, as a launch does.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		advance(0.1);
	}

	protected static void advance(double seconds) {
		// Moves the main looper's clock forward and runs everything due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected void tap(float x, float y) {
		a.a.e.c scene = a.a.g.c.sharedDirector().getRunningScene();
		// Design y counts up and screen y counts down. With scale 1 and height 480, design y 445
		// becomes screen y 35.
		float screenY = a.a.g.c.sharedDirector().winSize().b - y * scene.getScaleY();
		// Only a release is sent, so the game must act on ACTION_UP alone.
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x * scene.getScaleX(), screenY, 0);
		activity.glView.dispatchTouchEvent(up);
		advance(0.05);
	}

	/** Play on the menu; returns the game once its intro is over. */
	protected GameLayer play() {
		start();
		tap(400, 250);
		// 3.5 s covers the level title's drop-in.
		advance(3.5);
		return (GameLayer) runningLayer();
	}

	/** Play on the menu, then Continue on the load popup. */
	protected GameLayer continueSaved() {
		start();
		tap(400, 250);
		// Continue: 50 above the popup's centre at 240.
		tap(400, 290);
		advance(3.5);
		return (GameLayer) runningLayer();
	}

	/** Saves a board the way GameLayer.saveGame does: nums[row][column] is a card, 0 none. */
	protected static void saveBoard(int level, int score, int[][] nums) {
		SharedPreferences.Editor edit = prefs().edit();
		int count = 0;
		// 128 = 16 x 8. h / 8 is the row and h % 8 the column, so h 27 is nums[3][3].
		for (int h = 0; h < 128; h++) {
			int num = nums[h / 8][h % 8];
			count += num > 0 ? 1 : 0;
			edit.putInt(MainActivity.arrValueKey + h, num > 0 ? 1 : 0).putInt(MainActivity.arrCardNumKey + h, num);
		}
		// Two hints, a full bar and saveGameKey 1, so the next Play shows the load popup.
		edit.putInt(MainActivity.levelSaveKey, level).putInt(MainActivity.countFindSaveKey, 2)
				.putInt(MainActivity.countCardSaveKey, count).putFloat(MainActivity.scaleProgressSaveKey, 1.0f)
				.putInt(MainActivity.scoreSaveKey, score).putInt(MainActivity.saveGameKey, 1).commit();
	}

	protected static Card[][] grid() {
		return field(GameLayer.class, "cardGrid");
	}

	protected static int cardCount() {
		int count = 0;
		for (Card[] column : grid()) {
			for (Card card : column) {
				count += card.state == 1 ? 1 : 0;
			}
		}
		return count;
	}

	protected void tapCard(Card card) {
		// A card's recorded position is in design coordinates, which is what tap takes.
		tap(card.getPosition().a_5, card.getPosition().b);
	}

	/** Taps the connectable pair that the board's last check found. */
	protected void matchHint(GameLayer game) {
		tapCard(field(game, "hintCard1"));
		tapCard(field(game, "hintCard2"));
		advance(0.5);
	}

	protected static String label(Object owner, String name) {
		return ((a.a.g.d) field(owner, name)).getString();
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.preferencesName, 0);
	}

	protected static a.a.k.a_2 sound() {
		return a.a.k.a_2.sharedEngine();
	}

	protected static a.a.g.f runningLayer() {
		// The running scene's first child is the menu or game layer.
		return a.a.g.c.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/** A private field of the game's, static when target is a Class. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object target, String name) {
		try {
			Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			// A static field is read with a null receiver.
			return (T) f.get(target instanceof Class ? null : target);
		} catch (ReflectiveOperationException e) {
			// A renamed or missing field fails the test, not the run.
			throw new AssertionError(e);
		}
	}
}
