package com.soltara.galaxir.multiplayer;

import android.view.View;
import android.widget.TextView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;

/**
 * General tab: a click on the period's name shows the next period's rankings.
 */
class RankingCycleClickListener implements View.OnClickListener {

	final MultiplayerManager owner;
	final TextView label;

	RankingCycleClickListener(MultiplayerManager owner, TextView label) {
		this.owner = owner;
		this.label = label;
	}

	@Override
	public void onClick(View v) {
		MultiplayerManager.rankingIndex = (MultiplayerManager.rankingIndex + 1) % 3;
		label.setText(GalaxIRActivity.getStringArray(R.array.ranking_label)[MultiplayerManager.rankingIndex]);
		owner.roomView.refreshLastData();
	}
}
