/*
 * Plays short sound effects through a single SoundPool and caches each resource's pool id so
 * repeat plays skip loading. A first play of an unloaded resource loads it and hands playback to a
 * SoundLoadListener.
 */
package com.soltara.galaxir.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class SoundPlayer {
	
	SoundPool soundPool;
	/**
	 * Maps resource id to pool sample id; loading the same resource again overwrites its entry.
	 */
	private SparseIntArray loadedIds = new SparseIntArray();
	
	SoundPlayer() {
		soundPool = new SoundPool(5, AudioManager.STREAM_NOTIFICATION, 100);
	}
	
	public static SoundPlayer getInstance() {
		return SoundPlayerHolder.instance;
	}
	
	public int load(Context context, int resourceId) {
		int loadedId = soundPool.load(context, resourceId, 1);
		loadedIds.put(resourceId, loadedId);
		return loadedId;
	}
	
	public void play(Context context, int resourceId) {
    	AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    	// Effects follow the music stream's level as a 0–1 fraction, e.g. level 6 of max 15 gives
    	// 0.4.
    	float musicVolume = (float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float)audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);    	
    	int loadedId = loadedIds.get(resourceId, -1);
    	if (loadedId != -1) {
    		soundPool.play(loadedId, musicVolume, musicVolume, 0, 0, 1);
    	} else {
    		// Not loaded yet: load it and play once loading completes
    		int soundId = load(context, resourceId);
    		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, soundId, musicVolume));
    	}
	}
}
