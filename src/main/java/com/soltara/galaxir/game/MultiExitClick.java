/*
 * Multiplayer button handler: it logs the click and builds a confirmation dialog whose continue
 * button opens the account authentication screen. The dialog is shown only when a game can be
 * resumed; otherwise the authentication screen opens at once.
 */
package com.soltara.galaxir.game;

import android.app.AlertDialog;
import android.view.View;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Analytics;

final class MultiExitClick implements android.view.View.OnClickListener {

	final GalaxIRActivity activity;
	
	
	MultiExitClick(GalaxIRActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View v) {
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "MULTI");
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(R.string.exit_warning);
		builder.setPositiveButton(R.string.continu, new MultiExitConfirm(this));
		builder.setNegativeButton(R.string.cancel, new MultiExitCancel(this));
		if (ScreenController.canResume) {
			builder.create().show();
		} else {
			ScreenController.showAuthAccount(activity);
		}
	}
			
			
}
