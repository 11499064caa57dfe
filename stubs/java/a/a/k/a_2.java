// Stand-in for the 2D engine's sound engine, not the engine itself (see README): sound output is a
// device, so it plays nothing and keeps what it was asked, where a test can read it.
package a.a.k;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class a_2 {
	private static a_2 shared;

	public final Set<Integer> loadedEffects = new HashSet<>();
	public int lastEffect;
	public int music;
	public boolean musicLooping;
	public boolean musicPaused;
	public float soundVolume = 1.0f;
	public float effectsVolume = 1.0f;

	public static a_2 sharedEngine() {
		if (shared == null) {
			shared = new a_2();
		}
		return shared;
	}

	public static void purgeSharedEngine() {
		shared = null;
	}

	public void preloadEffect(Context context, int resId) {
		loadedEffects.add(resId);
	}

	public void playEffect(Context context, int resId) {
		lastEffect = resId;
	}

	public void stopEffect(Context context, int resId) {
	}

	public void playSound(Context context, int resId, boolean loop) {
		music = resId;
		musicLooping = loop;
		musicPaused = false;
	}

	public void pauseSound() {
		musicPaused = true;
	}

	public void resumeSound() {
		musicPaused = false;
	}

	public void setSoundVolume(float volume) {
		soundVolume = volume;
	}

	public void setEffectsVolume(float volume) {
		effectsVolume = volume;
	}

	public void realesAllSounds() {
		music = 0;
	}

	public void realesAllEffects() {
		loadedEffects.clear();
	}
}
