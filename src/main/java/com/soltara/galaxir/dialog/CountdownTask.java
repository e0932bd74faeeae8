package com.soltara.galaxir.dialog;

import android.app.ProgressDialog;

import com.soltara.galaxir.activity.GalaxIRActivity;

import java.util.TimerTask;

/**
 * Counts down the game start waiting message on the UI thread.
 */
final class CountdownTask extends TimerTask {
	final GalaxIRActivity activity;
	final ProgressDialog dialog;
	/**
	 * Each UI-thread run shows this value and then decrements it, so the dialog shows 3, 2, 1, 0
	 * and cancels after 0.
	 */
	int ticksLeft = 3;
	
	CountdownTask(GalaxIRActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		// The dialog is only touched on the UI thread, never on the timer thread.
		activity.runOnUiThread(new CountdownMessageUpdater(this));
	}

}
