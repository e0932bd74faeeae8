/*
 * Timer task that returns the game over activity's intent with status "timeout" and RESULT_OK,
 * then finishes it; GameOverResultHandler then closes the UDP and TCP clients.
 */
package com.soltara.galaxir.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.TimerTask;

/**
 * Timeout Task.
 *
 */
class TimeoutTask extends TimerTask
{
	final GameOverActivity activity;
	
	TimeoutTask(GameOverActivity activity)
	{
		this.activity = activity;
	}
	
	public void run() 
	{
		Intent i = activity.getIntent();
        i.putExtra("status", "timeout");
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
	}
}
