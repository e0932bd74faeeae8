/*
 * Solo arcade button handler: it logs the click and opens the settings screen rather than starting
 * a game directly.
 */
package com.soltara.galaxir.game;

import android.view.View;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Analytics;

final class SoloArcadeClick implements View.OnClickListener {

	final GalaxIRActivity activity;
	
	
	SoloArcadeClick(GalaxIRActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View v) {
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "SOLO/ARCADE");
		ScreenController.showSettings(activity);
	}

}
