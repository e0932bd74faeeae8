/*
 * Carries a width, height and name, captured at construction, to a later run. There the size is
 * written into MultiplayerManager.screenSize before the hosted game starts with the same values.
 */
package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.game.ScreenController;

class StartHostedGameRunnable implements Runnable
{
	StartHostedGameRunnable(final ChatManager owner_, final int width_, final int height_, final String name_)
	{
		this.owner = owner_;
		this.width = width_;
		this.height = height_;
		this.name = name_;
	}

	final ChatManager owner;
	final int width, height;
	final String name;

	/**
	 * Writes both shared screen size slots first, then starts the hosted game with the same width,
	 * height and name.
	 */
	public void run()
    {
		MultiplayerManager.screenSize[0] = this.width;
		MultiplayerManager.screenSize[1] = this.height;
		ScreenController.startHostedGame(this.name, this.width, this.height);
    }
}
