/*
 * Writes the tournament wait message plus an elapsed/limit counter, then increments elapsed; with
 * limit 10, the run after "(10/10)" also cancels the dialog.
 */
package com.soltara.galaxir.dialog;

import com.soltara.galaxir.R;

class TournamentCountUpdater implements java.lang.Runnable
{
	final ElapsedCountdownTask timerTask;
	
	TournamentCountUpdater(ElapsedCountdownTask timerTask)
	{
		this.timerTask = timerTask;
	}
	
	public void run()
	{
		if (timerTask.elapsed > timerTask.limit)
		{
			timerTask.dialog.cancel();
		}
		timerTask.dialog.setMessage( timerTask.activity.getText(R.string.multi_tab_general_wait_for_tournament) + " (" + timerTask.elapsed++ + "/" + timerTask.limit + ")");
	}
		
}
