/*
 * On code 1 events, shows the planet icon on Mother Planet and wins when the scenario's first
 * fleet has no units and the human holds three or more units. On code 0 events for the selected
 * planet, it gives the win to that planet's owner.
 */
package com.soltara.galaxir.campaign;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.player.HumanPlayer;

final class MotherPlanetTrigger implements TriggerListener {
	final Season scenario;
	final GameModel game;

	MotherPlanetTrigger(Season sc, GameModel game) {
		super();
		scenario = sc;
		this.game = game;
	}

	public boolean onEvent(Planet sourcePlanet, int event, Planet destination) {
		if (event == 1) {
			if (sourcePlanet.getName().equals("Mother Planet")) {
				scenario.getPlanetIcon().showOn(sourcePlanet, game);
			}
			if (scenario.getFleets().get(0).getUnits().size() == 0) {
				// mission won when the human still holds at least three planets
				if (HumanPlayer.getInstance().getUnits().size() >= 3) {
					HumanPlayer.getInstance().declareWinner("human", GalaxIRActivity.getGame());
				}
			}
		}
		if (event == 0) {
			if (sourcePlanet != null) {
				// Compared by name, so scenario.getSelected() must already be set.
				if (sourcePlanet.getName().equals(scenario.getSelected().getName())) {
					HumanPlayer.getInstance().declareWinner(sourcePlanet.getOwner().getName(), game);
				}
			}
		}
		return false;
	}
}
