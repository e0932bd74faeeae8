/*
 * A Runnable holding its MultiplayerManager. When run, it puts up the account authentication
 * screen on the activity instance and only then posts dialog 13.
 */
package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.ScreenController;

class ShowAuthAccountTask implements Runnable 
{

	final MultiplayerManager owner;
    
    ShowAuthAccountTask(MultiplayerManager owner)
    {
    	this.owner = owner;
    }
    
    /**
     * Shows the account authentication screen, then dialog 13.
     */
    public void run()
	{
	    ScreenController.showAuthAccount(GalaxIRActivity.getInstance());
    	GalaxIRActivity.postShowDialog(13);
	}
}
