/*
 * Shop button handler that logs the click and shows the rewards screen for the stored activity.
 */
package com.soltara.galaxir.game;

import android.view.View;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Analytics;

final class ShopClick implements View.OnClickListener {

	final GalaxIRActivity activity;
	
	
	ShopClick(GalaxIRActivity activity) {
		this.activity = activity;
	}
		

	@Override
	public void onClick(View view) {
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "SOLO/SHOP");
		ScreenController.showRewards(activity);
	}
}
