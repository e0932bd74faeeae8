/*
 * One-shot callback that plays a sound as soon as the pool finishes loading, at the volume
 * captured when playback was requested.
 */
package com.soltara.galaxir.audio;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
	
	final SoundPlayer player;
	final int soundId;
	final float volume;
	
	SoundLoadListener(SoundPlayer player, int soundId, float volume) {
		this.player = player;
		this.soundId = soundId;
		this.volume = volume;
	}
	
	@Override
	public void onLoadComplete(SoundPool pool, int sampleId, int status) {
		player.soundPool.play(soundId, volume, volume, 0, 0, 1);
		// Removing itself keeps later loads in the same pool from replaying this sound.
		player.soundPool.setOnLoadCompleteListener(null);
	}
}
