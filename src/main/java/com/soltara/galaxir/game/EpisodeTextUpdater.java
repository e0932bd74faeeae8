/*
 * UI-thread runnable that writes a season's title into the episode title view and a line such as
 * "Ep. 2 Season 1" into the details view. It then makes the details view visible.
 */
package com.soltara.galaxir.game;

import android.widget.TextView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.campaign.Season;

class EpisodeTextUpdater implements Runnable {
	
	final EpisodeItemClick parent;
	final Season episode;
	
	
	
	EpisodeTextUpdater(EpisodeItemClick parent, Season episode) {
		this.parent = parent;
		this.episode = episode;
	}
	
	
	@Override
	public void run() {
		((TextView)parent.activity.findViewById(R.id.tvEpisodeTitle)).setText(episode.getTitle());
		final TextView detailView = ((TextView)parent.activity.findViewById(R.id.tvEpisodeDetails));
		detailView.setText("Ep. " + episode.getIndex() + " Season " + episode.getSeasonNumber());
		detailView.setVisibility(TextView.VISIBLE);
	}		
}
