package com.soltara.galaxir.game;

import com.soltara.galaxir.activity.GalaxIRActivity;

final class ContinueGameRunnable implements Runnable
{
	@Override
	public void run()
	{
		// Shows the main menu for the activity instance current now.
		ScreenController.showMainMenu(GalaxIRActivity.getInstance(), false);
	}
}
