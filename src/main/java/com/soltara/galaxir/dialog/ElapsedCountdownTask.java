/*
 * Timer task that posts a TournamentCountUpdater to the UI thread on each tick and passes itself
 * along. The elapsed and limit counters, starting at 0 and 10, travel with that reference.
 */
package com.soltara.galaxir.dialog;

import android.app.ProgressDialog;

import com.soltara.galaxir.activity.GalaxIRActivity;

import java.util.TimerTask;

final class ElapsedCountdownTask extends TimerTask {
	final GalaxIRActivity activity;
	final ProgressDialog dialog;
	int elapsed = 0;
	int limit = 10;
	
	ElapsedCountdownTask(GalaxIRActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		activity.runOnUiThread(new TournamentCountUpdater(this));
	}

}
