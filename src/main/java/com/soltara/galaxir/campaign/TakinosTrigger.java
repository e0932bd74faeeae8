package com.soltara.galaxir.campaign;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.player.HumanPlayer;

final class TakinosTrigger implements TriggerListener {
	final Season scenario;
	final GameModel game;

	TakinosTrigger(Season sc, GameModel game) {
		super();
		scenario = sc;
		this.game = game;
	}

	public boolean onEvent(Planet sourcePlanet, int event, Planet destination) {
		if (event == 1) {
			if (sourcePlanet.getName().equals("TAKINOS")) {
				// Five or fewer planets in the first fleet lose the mission; six or more start the
				// launch.
				if (scenario.getFleets().get(0).getUnits().size() <= 5) {
					// mission lost
					HumanPlayer.getInstance().declareWinner("ia1", GalaxIRActivity.getGame());
				} else {
					// Posted to the UI thread, so it runs after this method returns.
					game.getActivity().runOnUiThread(new DelayedLaunchRunnable(this, sourcePlanet));
				}
			}
		}
		return false;
	}
}
