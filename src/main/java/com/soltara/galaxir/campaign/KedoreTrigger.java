/*
 * Decides the mission from two cases: the scenario's first fleet running out of units wins it, and
 * a code 0 event on the selected planet loses it.
 */
package com.soltara.galaxir.campaign;

import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.player.HumanPlayer;

final class KedoreTrigger implements TriggerListener {
	final Season scenario;
	final GameModel game;

	KedoreTrigger(Season sc, GameModel game) {
		super();
		scenario = sc;
		this.game = game;
	}

	public boolean onEvent(Planet sourcePlanet, int event, Planet destination) {
		// Read before the IGOSO branch changes the focus target, so the win test uses the target
		// as it was when the event arrived.
		boolean seenKedore = scenario.getFocusTarget().getName().equals("KEDORE");
		if (event == 1) {
			if (sourcePlanet.getName().equals("IGOSO")) {
				scenario.getOwnerIcon().showOn(scenario.getSelected(), game);
				scenario.setFocusTarget(sourcePlanet);
			}
			// get(0) needs at least one fleet in the scenario; an empty first fleet wins only if
			// KEDORE was already the focus.
			if (scenario.getFleets().get(0).getUnitCount() == 0) {
				if (seenKedore) {
					// mission won
					HumanPlayer.getInstance().declareWinner("human", game);
					return false;
				}
			}
		}
		if (event == 0) {
			// Matched with equals on the planet itself, not by name.
			if (sourcePlanet.equals(scenario.getSelected())) {
				// mission lost
				HumanPlayer.getInstance().declareWinner("ia1", game);
				scenario.getPlanetIcon().setVisible(false);
				return false;
			}
		}
		return false;
	}
}
