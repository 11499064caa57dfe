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
		SoundManager.musicOn = true;
		SoundManager.soundEffectOn = true;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		advance(0.1);
	}

	protected static void advance(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected void tap(float x, float y) {
		a.a.e.c scene = a.a.g.c.sharedDirector().getRunningScene();
		float screenY = a.a.g.c.sharedDirector().winSize().b - y * scene.getScaleY();
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x * scene.getScaleX(), screenY, 0);
		activity.glView.dispatchTouchEvent(up);
		advance(0.05);
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.preferencesName, 0);
	}

	protected static a.a.k.a_2 sound() {
		return a.a.k.a_2.sharedEngine();
	}

	protected static a.a.g.f runningLayer() {
		return a.a.g.c.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/** A private field of the game's, static when target is a Class. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object target, String name) {
		try {
			Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(target instanceof Class ? null : target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
