package com.soltara.galaxir.game;

import com.soltara.galaxir.activity.GalaxIRActivity;

final class StartGameRunnable implements Runnable
{
	@Override
	public void run()
	{
		// Uses whichever activity instance is current when this runs.
		ScreenController.showMainMenu(GalaxIRActivity.getInstance(), false);
	}
}
