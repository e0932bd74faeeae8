/*
 * Reacts only while the game state is IN_GAME, and only to events with code 1. If the scenario's
 * focus target is named "EMPTY", the mission is lost; otherwise an event from HOLIOS wins it.
 */
package com.soltara.galaxir.campaign;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.GameState;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.player.HumanPlayer;

final class HoliosTrigger implements TriggerListener {
	final GameModel game;
	final Season scenario;
	final Planet emptyPlanet;

	HoliosTrigger(GameModel game, Season sc, Planet emptyPlanet) {
		super();
		this.game = game;
		this.scenario = sc;
		this.emptyPlanet = emptyPlanet;
	}

	public boolean onEvent(Planet sourcePlanet, int event, Planet destination) {
		if (game.getGameState().equals(GameState.IN_GAME)) {
			if (event == 1) {
				if (scenario.getFocusTarget().getName().equals("EMPTY")) {
					// mission lost
					HumanPlayer.getInstance().declareWinner("ia1", GalaxIRActivity.getGame());
					// Swaps in the stored planet as focus target, so later events test its name
					// instead of the old target's.
					scenario.setFocusTarget(emptyPlanet);
				} else {
					if (sourcePlanet.getName().equals("HOLIOS")) {
						// mission won
						HumanPlayer.getInstance().declareWinner("human", GalaxIRActivity.getGame());
					}
				}
			}
		}
		return false;
	}
}
