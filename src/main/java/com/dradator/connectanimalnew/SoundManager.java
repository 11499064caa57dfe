/*
 * Wraps one shared sound engine behind a lazily created singleton that maps the SOUND_* ids to raw
 * resource ids. loadAllSoundResource fills that map and preloads each sound once, and playSound
 * and playMusic then look ids up and play them, swallowing any failure. The static musicOn and
 * soundEffectOn flags hold the user's settings, which MenuLayer toggles together with the volumes.
 * getInstance needs MainActivity.onCreate to have run, since it takes the activity's application
 * context.
 */
package com.dradator.connectanimalnew;

import android.content.Context;
import android.util.SparseIntArray;

import com.NiceGame.OnetConnectAnimalPro.R;

public class SoundManager {
	
	
	//sound settings
	public static boolean musicOn = true;
	public static boolean soundEffectOn = true;
	
	/**
	 * Created by the first getInstance and cleared by clearInstance, after which the next call
	 * builds a fresh one.
	 */
	private static SoundManager instance = null;

	private a.a.k.a_2 soundEngine;
	private Context context;			
	private boolean musicLoop = true;
	private boolean soundsLoaded = false;
	/**
	 * Keys are the SOUND_* constants and values are raw resource ids; a key never loaded reads
	 * back as 0.
	 */
	private SparseIntArray soundIds;
	
	private SoundManager(Context context) {
		this.context = context;
		
		soundEngine = a.a.k.a_2.sharedEngine();
		soundIds = new SparseIntArray();
	}
	
	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager(MainActivity.getInstance().getApplicationContext());
		}
		return instance;
	}
	
	/**
	 * The flag makes only the first call add and preload the sounds; later calls return at once.
	 */
	public void loadAllSoundResource() {
		if (soundsLoaded == false)
		{
			soundsLoaded = true;
		}
		else return;
		
		//load sound resource
				
		loadSoundRes(R.raw.pkc_bad, SOUND_BAD);
		loadSoundRes(R.raw.pkc_click, SOUND_CLICK);
		loadSoundRes(R.raw.pkc_finish, SOUND_FINISH);
		loadSoundRes(R.raw.pkc_gameover, SOUND_GAMEOVER);
		loadSoundRes(R.raw.pkc_good, SOUND_GOOD);
		loadSoundRes(R.raw.pkc_musicbg, SOUND_BG);
		loadSoundRes(R.raw.pkc_random, SOUND_RANDOM);
	}
	
	public void realesAllSounds() {
		soundEngine.realesAllSounds();	
	}
	
	public void realesAllEffects() {
		soundEngine.realesAllEffects();	
	}
	
	public void initGSound(float soundVolume, float effectVolume, boolean loop) {
		soundEngine.setEffectsVolume(effectVolume);
		soundEngine.setSoundVolume(soundVolume);
		
		musicLoop = loop;
	}
	
	public void loadMusic(int resId, int index) {
		soundIds.append(index, resId);
		
		soundEngine.preloadEffect(context, resId);
	}
	
	public void loadSoundRes(int resId, int index) {
		soundIds.append(index, resId);

		soundEngine.preloadEffect(context, resId);
	}

	/**
	 * Unlike playSound, this has no check for a missing id; musicLoop, set by setMusicLoop or
	 * initGSound, decides whether the sound repeats.
	 */
	public static void playMusic(int index) {
		try {
			int resId = getInstance().soundIds.get(index);
			getInstance().soundEngine.playSound(getInstance().context, resId, getInstance().musicLoop);
		}
		catch (Exception e) {

		}
	}	
	
	public void setMusicLoop(boolean loop) {
		musicLoop = loop;
	}
	
	public void pauseMusic(){
		try {
			soundEngine.pauseSound();
		}
		catch (Exception e) {

		}		
	}
	
	public void resumeMusic() {
		try {
			soundEngine.resumeSound();
		}
		catch (Exception e) {

		}		
	}
	
	public void setMusicVolume(float vol) {
		soundEngine.setSoundVolume(vol);
	}
	
	public void setEffectVolume(float vol)
	{
		soundEngine.setEffectsVolume(vol);
	}

	/**
	 * Stops the effect and then starts it again; an index with no loaded sound reads 0 and is
	 * skipped.
	 */
	public static void playSound(int index) {
		try {
			int resId = getInstance().soundIds.get(index);
			if (resId != 0) {
				getInstance().soundEngine.stopEffect(getInstance().context, resId);
				getInstance().soundEngine.playEffect(getInstance().context, resId);
			}
		}
		catch (Exception e) {

		}
	}
	
	/**
	 * Releases all sounds and purges the shared engine before dropping the singleton; the
	 * getInstance call here builds one first if none existed.
	 */
	public static void clearInstance() {
		getInstance().realesAllSounds();
		
		a.a.k.a_2.purgeSharedEngine();
		
		instance = null;
	}
	
	public void removeSoundPlayers() {
		realesAllEffects();	
	}

	//sound id
	public static final int SOUND_BAD		= 1;
	public static final int SOUND_CLICK		= 2;
	public static final int SOUND_FINISH	= 3;
	public static final int SOUND_GAMEOVER	= 4;
	public static final int SOUND_GOOD		= 5;
	public static final int SOUND_BG		= 6;
	public static final int SOUND_RANDOM	= 7;
}
