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
		// Stops the timers, then resumes the game, through ScreenController.
		ScreenController.stopTimers();
		ScreenController.resumeGame();
	}
}
