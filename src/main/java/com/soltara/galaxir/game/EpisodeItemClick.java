/*
 * Episode list handler: the tapped position becomes the game model's current episode, and the
 * title and details labels are refreshed on the UI thread. The list is then redrawn and scrolled.
 * An unlocked episode opens dialog 19, and a locked one shows a closed message.
 */
package com.soltara.galaxir.game;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.campaign.Season;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.view.ChapterAdapter;
import com.soltara.galaxir.core.Analytics;

final class EpisodeItemClick implements AdapterView.OnItemClickListener {

	final GalaxIRActivity activity;
	final ChapterAdapter adapter;
	final ListView list;
	

	EpisodeItemClick(GalaxIRActivity activity, ChapterAdapter adapter, ListView list) {
		this.activity = activity;
		this.adapter = adapter;
		this.list = list;
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "SOLO/CAMPAIGN/EP/" + position);
		ScreenController.game.setEpisode(position);
		final Season episode = ScreenController.game.getEpisodeObject();
		GalaxIRActivity.getInstance().runOnUiThread(new EpisodeTextUpdater(this, episode));
		adapter.notifyDataSetChanged();
		// The scroll puts the row two above the current episode at the top: episode 5 selects row
		// 3, while episodes 0 and 1 leave the scroll alone.
		if (ScreenController.game.getEpisode() - 2 >= 0) { 
			list.setSelection(ScreenController.game.getEpisode() - 2);
		}
		if (episode.isUnlocked()) {
			GalaxIRActivity.showDialogById(19);
		} else {
			GalaxIRActivity.showMessage(R.string.cpg_episode_closed);
		}
	}
}
