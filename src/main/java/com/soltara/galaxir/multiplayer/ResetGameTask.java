package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.game.ScreenController;

class ResetGameTask implements Runnable
{
	final MultiplayerManager owner;
	
	ResetGameTask(MultiplayerManager owner)
	{
		this.owner = owner;
	}
	
	public void run()
	{
		// Queues a UI refresh, then a UI update, through ScreenController.
		ScreenController.postUiRefresh();
		ScreenController.postUiUpdate();
	}
}
