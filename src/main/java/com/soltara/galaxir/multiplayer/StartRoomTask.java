package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Logger;
import com.soltara.galaxir.game.ScreenController;

/**
 * Opens the multiplayer room screen. The login wait (dialog 1) is closed on both paths, so a failed
 * screen load closes it too.
 */
class StartRoomTask implements Runnable
{
	
	final MultiplayerManager owner;
	
	StartRoomTask(MultiplayerManager owner)
	{
		this.owner = owner;
	}
	
	public void run()
	{
		try 
		{
			ScreenController.showMultiRoom(owner.activity, false);
			GalaxIRActivity.postDismissDialog(1);
		}
		catch (Exception e) 
		{
			Logger.logException(e);
			GalaxIRActivity.showMessage("Exception ! Impossible to start multiplayer room :" + e.getMessage());
			GalaxIRActivity.postDismissDialog(1);
		}
	}
	
	
}
