package com.soltara.galaxir.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class SoundPlayer {
	
	SoundPool soundPool;
	private SparseIntArray loadedIds = new SparseIntArray();
	
	SoundPlayer() {
		soundPool = new SoundPool(5, AudioManager.STREAM_NOTIFICATION, 100);
	}
	
	public static SoundPlayer getInstance() {
		return SoundPlayerHolder.instance;
	}
	
	public int load(Context context, int soundId) {
		int loadedId = soundPool.load(context, soundId, 1);
		loadedIds.put(soundId, loadedId);
		return loadedId;
	}
	
	public void play(Context context, int soundId) {
		SoundPlayer.getInstance();
    	AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    	float musicVolume = (float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float)audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);    	
    	int loadedId = loadedIds.get(soundId, -1);
    	if (loadedId != -1) {
    		soundPool.play(loadedId, musicVolume, musicVolume, 0, 0, 1*1);
    	} else {
    		// Not loaded yet: load it and play once loading completes
    		int resourceId = load(context, soundId);
    		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, resourceId, musicVolume));
    	}
	}
}
