/*
 * Handles a tap on the wipe-all-data text by logging an analytics click and showing dialog 18;
 * nothing is erased here.
 */
package com.soltara.galaxir.settings;

import android.view.View;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Analytics;

class WipeDataClickListener implements View.OnClickListener {
	final SettingsController parent;

	WipeDataClickListener(SettingsController parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		Analytics.getInstance().sendEvent(
				"GENERAL",
				"CLICK",
				"SETTINGS/RESET");
		GalaxIRActivity.showDialogById(18);
	}
}
