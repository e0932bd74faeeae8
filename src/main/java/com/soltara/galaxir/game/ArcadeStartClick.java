/*
 * Click listener built around one activity; each click sends a solo arcade start event to
 * analytics, then passes that activity to the screen controller's arcade launcher.
 */
package com.soltara.galaxir.game;

import android.view.View;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Analytics;

/**
 * Records the click, then starts an arcade game.
 */
final class ArcadeStartClick implements View.OnClickListener {

	final GalaxIRActivity activity;
	
	
	ArcadeStartClick(GalaxIRActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View v) {
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "SOLO/ARCADE/START");
		ScreenController.startArcadeGame(activity);
	}	
}
