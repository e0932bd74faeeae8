/*
 * On click, logs an analytics event and leaves setting the result and closing the screen to the
 * game over activity's finishWithResult.
 */
package com.soltara.galaxir.activity;

import android.view.View;

import com.soltara.galaxir.core.Analytics;

/**
 * Return click listener.
 *
 */
class ReturnClickListener implements View.OnClickListener
{
	final GameOverActivity activity;
	
	ReturnClickListener(GameOverActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v)
	{
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "GAME/GAME_OVER/RETURN");
		activity.finishWithResult();
	}
}
