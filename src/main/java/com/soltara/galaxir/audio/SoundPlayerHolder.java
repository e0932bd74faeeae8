/*
 * Holds the single SoundPlayer, created when this class is first loaded.
 */
package com.soltara.galaxir.audio;

class SoundPlayerHolder {
	
	public static final SoundPlayer instance = new SoundPlayer();
}
