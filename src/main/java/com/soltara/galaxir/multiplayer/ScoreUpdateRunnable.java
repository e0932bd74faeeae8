package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.game.ScreenController;

class ScoreUpdateRunnable implements Runnable
{
	ScoreUpdateRunnable(final ChatManager owner_, final int firstValue_, final int secondValue_, final String name_)
	{
		this.owner = owner_;
		this.firstValue = firstValue_;
		this.secondValue = secondValue_;
		this.name = name_;
	}

	final ChatManager owner;
	final int firstValue, secondValue;
	final String name;

	/**
	 * Writes both shared score slots first, then starts the hosted game with the same two values
	 * and name.
	 */
	public void run()
    {
		MultiplayerManager.scores[0] = this.firstValue;
		MultiplayerManager.scores[1] = this.secondValue;
		ScreenController.startHostedGame(this.name, this.firstValue, this.secondValue);
    }
}
