package com.soltara.galaxir.game;

import android.view.View;

import com.soltara.galaxir.core.Analytics;

final class PauseButtonListener implements View.OnClickListener
{
	@Override
	public void onClick(View v)
	{
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "GAME/PAUSE");
		// Stop the timers while playing, resume while paused; other states only send the event.
		switch (ScreenController.game.getGameState())
		{
			case IN_GAME:
			{
				ScreenController.stopTimers();
				break;
			}
			case IN_PAUSE:
			{
				ScreenController.resumeGame();
				break;
			}
		}
	}
}
