package com.soltara.galaxir.campaign;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.player.HumanPlayer;

import java.util.TimerTask;

class DelayedHumanTask extends TimerTask {
	final DelayedLaunchRunnable owner;

	DelayedHumanTask(DelayedLaunchRunnable owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Declares the human winner on the Timer thread without checking game state.
	 */
	public void run() {
		HumanPlayer.getInstance().declareWinner("human", GalaxIRActivity.getGame());
	}
}
