/*
 * UI-thread job that RemotePlayer posts when the opponent leaves the Bluetooth room; it enables
 * the start-game button if the activity's current view contains it.
 */
package com.soltara.galaxir.player;

import android.widget.Button;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;

final class EnableStartButtonTask implements Runnable {
	final RemotePlayer remotePlayer;

	EnableStartButtonTask(RemotePlayer remotePlayer) {
		this.remotePlayer = remotePlayer;
	}

	@Override
	public void run() {
		Button btn = (Button) GalaxIRActivity.getInstance().findViewById(R.id.btnStartGame);
		if (btn != null) {
			btn.setEnabled(true);
		}
	}
}
