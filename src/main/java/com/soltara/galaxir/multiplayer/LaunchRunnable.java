/*
 * Runnable that, when run, shows the main menu on the current GalaxIR activity instance, passing
 * false as the second argument.
 */
package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.ScreenController;

class LaunchRunnable implements Runnable
{
	final ChatManager owner;
	LaunchRunnable(final ChatManager owner_)
	{
		this.owner = owner_;
	}

	public void run()
    {
		ScreenController.showMainMenu(GalaxIRActivity.getInstance(), false);
    }
}
