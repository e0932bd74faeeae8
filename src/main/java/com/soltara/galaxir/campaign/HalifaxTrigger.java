/*
 * Follows a chain of three named planets through events with code 1, moving the scenario's planet
 * icon and selection to each one. Reaching a later planet also sets the flags of the earlier ones,
 * so only the last name to arrive matters. A code 0 event on the selected planet gives the win to
 * that planet's owner. Any event with a destination can end the mission by that planet's name and
 * owner.
 */
package com.soltara.galaxir.campaign;

import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.player.HumanPlayer;

final class HalifaxTrigger implements TriggerListener {
	final Season scenario;
	final GameModel game;

	HalifaxTrigger(Season sc, GameModel game) {
		super();
		scenario = sc;
		this.game = game;
		heddaSeen = false;
		hardingSeen = false;
		halifaxSeen = false;
	}

	private boolean heddaSeen ;
	private boolean hardingSeen ;

	private boolean halifaxSeen ;

	public boolean onEvent(Planet sourcePlanet, int event, Planet destination) {
		if (event == 1) {
			if (sourcePlanet != null && sourcePlanet.getName().equals("HEDDA")) {
				scenario.getPlanetIcon().showOn(sourcePlanet, game);
				scenario.setSelected(sourcePlanet);
				heddaSeen = true;
			}
			if (sourcePlanet != null && sourcePlanet.getName().equals("HARDING")) {
				scenario.getPlanetIcon().showOn(sourcePlanet, game);
				scenario.setSelected(sourcePlanet);
				heddaSeen = true;
				hardingSeen = true;
			}
			if (sourcePlanet != null && sourcePlanet.getName().equals("HALIFAX")) {
				scenario.getPlanetIcon().showOn(sourcePlanet, game);
				scenario.setSelected(sourcePlanet);
				heddaSeen = true;
				hardingSeen = true;
				halifaxSeen = true;
			}
		}
		if (event == 0) {
			if (sourcePlanet != null) {
				// Compared by name, so scenario.getSelected() must already be set before the first
				// code 0 event.
				if (sourcePlanet.getName().equals(scenario.getSelected().getName())) {
					HumanPlayer.getInstance().declareWinner(sourcePlanet.getOwner().getName(), game);
				}
			}
		}
		if (destination != null) {
			if (destination.getName().equals("HALIFAX")) {
				if (heddaSeen && hardingSeen && halifaxSeen) {
					// mission won
					HumanPlayer.getInstance().declareWinner("human", game);
					scenario.getPlanetIcon().setVisible(false);
				}
			}
			// Checked separately from the HALIFAX test, so a HALIFAX destination not owned by the
			// human runs both declarations, the human first and then ia1.
			if (!destination.getOwner().equals(HumanPlayer.getInstance())) {
				// mission lost
				HumanPlayer.getInstance().declareWinner("ia1", game);
				scenario.getPlanetIcon().setVisible(false);
			}
		}

		return false;
	}
}
