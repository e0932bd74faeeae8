/*
 * On click, logs an analytics event, puts status "next" on the game over activity's own intent,
 * returns it with RESULT_OK and finishes; GameOverResultHandler treats that status as one level
 * up.
 */
package com.soltara.galaxir.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltara.galaxir.core.Analytics;

/**
 * Next level click listener.
 *
 */
class NextLevelClickListener implements View.OnClickListener
{
	final GameOverActivity activity;
	
	NextLevelClickListener(GameOverActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v) {
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "GAME/GAME_OVER/NEXT_LEVEL");
		Intent i = activity.getIntent();
        i.putExtra("status", "next");
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();

	}
}
