package com.soltara.galaxir.campaign;

import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.graphics.Planet;

import java.util.TimerTask;

final class ScheduledMoveTask extends TimerTask {
	final Season scenario;
	final Planet location;
	final GameModel game;

	ScheduledMoveTask(Season sc, Planet location, GameModel game) {
		super();
		scenario = sc;
		this.location = location;
		this.game = game;
	}

	/**
	 * Runs on the Timer's thread and shows the owner icon on the stored planet, while the season is
	 * still the one played; then ends that thread.
	 */
	public void run() {
		if (game.isCampaignMode() && game.getEpisodeObject() == scenario) {
			scenario.getOwnerIcon().showOn(location, game);
		}
		scenario.timer.cancel();
	}
}
