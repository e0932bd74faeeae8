/*
 * Keeps no state: the activity singleton is looked up only when the runnable runs.
 */
package com.soltara.galaxir.game;

import com.soltara.galaxir.activity.GalaxIRActivity;

final class MainMenuRunnable implements Runnable
{
	@Override
	public void run()
	{
		// Shows the main menu using the current activity instance.
		ScreenController.showMainMenu(GalaxIRActivity.getInstance(), false);
	}
}
