/*
 * Click listener that shows a message built from the label and score fixed at construction, so
 * label "red" with score 120 shows "[red] score: 120".
 */
package com.soltara.galaxir.multiplayer;

import android.view.View;

import com.soltara.galaxir.activity.GalaxIRActivity;

class ScoreClickListener implements View.OnClickListener
{
	final ChatManager owner;
	final String label;
	final int score;
	ScoreClickListener(final ChatManager owner_, final String label_, final int score_)
	{
		this.owner = owner_;
		this.label = label_;
		this.score = score_;
	}

	public void onClick(View v)
	{
		GalaxIRActivity.showMessage("[" + label + "] score: " + score);
	}
}
