/*
 * Settings button handler: it logs the click and, when a game can be resumed, shows a warning
 * dialog whose continue button opens the main settings. With no resumable game, variants with ads
 * enabled open dialog 16, and the others open the main settings directly.
 */
package com.soltara.galaxir.game;

import android.app.AlertDialog;
import android.view.View;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Analytics;
import com.soltara.galaxir.core.AppVariant;

final class SettingsClick implements android.view.View.OnClickListener {

	final GalaxIRActivity activity;
	
	
	SettingsClick(GalaxIRActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View v) {
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "SETTINGS");
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(R.string.exit_warning);
		builder.setPositiveButton(R.string.continu, new SettingsConfirm(this));
		builder.setNegativeButton(R.string.cancel, new SettingsCancel(this));
		if (ScreenController.canResume) {
			builder.create().show();
		} else {
			if (AppVariant.forCurrentPackage().isAdsEnabled()) {
				GalaxIRActivity.showDialogById(16);
			} else {
				ScreenController.showMainSettings(activity);
			}			
		}
	}

}
