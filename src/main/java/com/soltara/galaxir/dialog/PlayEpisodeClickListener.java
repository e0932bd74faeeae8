/*
 * Click handler for an episode's play button. It logs an analytics event, then acts only on
 * unlocked episodes. Those either start a campaign game or show an in-progress toast, and then
 * close dialog 19.
 */
package com.soltara.galaxir.dialog;

import android.view.View;

import com.soltara.galaxir.R;
import com.soltara.galaxir.campaign.Season;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.ScreenController;
import com.soltara.galaxir.core.Analytics;

final class PlayEpisodeClickListener implements View.OnClickListener {
	final Season episode;
	final GalaxIRActivity activity;
	
	PlayEpisodeClickListener(Season episode, GalaxIRActivity activity) {
		this.episode = episode;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// The event is sent on every click, locked or not, with a path such as
		// SOLO/CAMPAIGN/EP/3/PLAY for index 3.
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "SOLO/CAMPAIGN/EP/" + episode.getIndex() + "/PLAY");
		// A locked episode does nothing further, and the dialog stays open.
		if (episode.isUnlocked()) {
			// Episode id 116 only shows the in-progress toast and never starts a game.
			if (episode.getId() == 116) {
				GalaxIRActivity.showToastRes(R.string.cpg_episode_in_progress);
			} else {
				ScreenController.startCampaignGame(activity, episode);
			}
			// Runs in both unlocked branches, so the dialog closes whether or not a game started.
			DialogFactory.dismissDialog(19);
		}
	}

}
