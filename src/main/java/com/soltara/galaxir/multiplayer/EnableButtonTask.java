/*
 * Carries the button to re-enable when run; with a null button, run does nothing.
 */
package com.soltara.galaxir.multiplayer;

import android.widget.Button;

/**
 * Enables the online button again after a refused login.
 */
class EnableButtonTask implements Runnable {

	final MultiplayerManager owner;
	final Button button;

	EnableButtonTask(MultiplayerManager owner, Button button) {
		this.owner = owner;
		this.button = button;
	}

	public void run() {
		if (button != null) {
			button.setEnabled(true);
		}
	}
}
