/*
 * Campaign button handler: it logs the click, then opens the campaign screen only when index 5 of
 * the first sector's array equals 3. Any other value shows the locked message instead.
 */
package com.soltara.galaxir.game;

import android.view.View;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Analytics;

final class CampaignClick implements View.OnClickListener {

	final GalaxIRActivity activity;
	
	
	CampaignClick(GalaxIRActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void onClick(View v) {
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "SOLO/CAMPAIGN");
		short[] sector = ScreenController.game.getSectors().get(0);
		// the campaign opens once the first sector is fully completed
		if (sector[5] == 3) {
			ScreenController.showCampaign(activity);
		} else {
			GalaxIRActivity.showMessage(R.string.cpg_locked_msg);
		}
	}

}
