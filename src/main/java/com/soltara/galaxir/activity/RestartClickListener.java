/*
 * On click, logs an analytics event, cancels the game over activity's timer, then returns the
 * activity's intent with status "restart" and RESULT_OK and finishes it.
 */
package com.soltara.galaxir.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltara.galaxir.core.Analytics;

/**
 * Restart click listener.
 *
 */
class RestartClickListener implements View.OnClickListener
{
	final GameOverActivity activity;
	
	RestartClickListener(GameOverActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v) {
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "GAME/GAME_OVER/RESTART");
		activity.timer.cancel();
		Intent i = activity.getIntent();
		i.putExtra("status", "restart");
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}
}
