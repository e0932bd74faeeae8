package com.soltara.galaxir.dialog;

import android.view.View;

import com.soltara.galaxir.campaign.Season;
import com.soltara.galaxir.game.ScreenController;

final class EpisodeRetryClickListener implements View.OnClickListener {
	final Season episode;
	
	EpisodeRetryClickListener(Season episode) {
		this.episode = episode;
	}
	
	@Override
	public void onClick(View button) {
		// Locked episodes ignore the click. Unlocked ones close the dialog, then resume the game.
		if (episode.isUnlocked()) {
			DialogFactory.dismissDialog(20);
			ScreenController.resumeGame();
		}
	}
	
}
