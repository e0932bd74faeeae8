package com.soltara.galaxir.campaign;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.player.HumanPlayer;

import java.util.TimerTask;

class DelayedHumanTask extends TimerTask {
	final DelayedLaunchRunnable owner;

	DelayedHumanTask(DelayedLaunchRunnable owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Declares the human winner on the Timer thread, unless a restart, another episode or another
	 * game has replaced the season that launched it.
	 */
	public void run() {
		GameModel game = GalaxIRActivity.getGame();
		if (game.isCampaignMode() && game.getEpisodeObject() == owner.owner.scenario) {
			HumanPlayer.getInstance().declareWinner("human", game);
		}
		owner.timer.cancel();
	}
}
