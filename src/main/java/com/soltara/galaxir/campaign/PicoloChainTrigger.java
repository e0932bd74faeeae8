/*
 * Walks the fixed chain PICOLO, ZI, XILOV, KILK on code 1 events, moving the scenario's planet
 * icon and selection to each link. A link's flag is set only when the flags before it are set. One
 * event can advance several links, because after each step the source is swapped for the next
 * planet if the human already owns it. Code 0 events on the selected planet give the win to its
 * owner, and any event with a destination can end the mission.
 */
package com.soltara.galaxir.campaign;

import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.player.HumanPlayer;

final class PicoloChainTrigger implements TriggerListener {
	final Season scenario;
	final GameModel game;

	PicoloChainTrigger(Season sc, GameModel game) {
		super();
		scenario = sc;
		this.game = game;
		picoloSeen = false;
		ziSeen = false;
		xilovSeen = false;
		kilkSeen = false;
	}

	private boolean picoloSeen;
	private boolean ziSeen;
	private boolean xilovSeen;

	private boolean kilkSeen;

	public boolean onEvent(Planet sourcePlanet, int event, Planet destination) {
		if (event == 1) {
			if (sourcePlanet != null && sourcePlanet.getName().equals("PICOLO")) {
				scenario.getPlanetIcon().showOn(sourcePlanet, game);
				scenario.setSelected(sourcePlanet);
				picoloSeen = true;
				// continue with zi when the human owns it
				Planet zi = game.findPlanetByName("ZI");
				// ZI must exist, since the lookup result is used without a null check. Example: if
				// the human owns ZI and XILOV but not KILK, one PICOLO event sets three flags and
				// leaves XILOV selected.
				if (zi.getOwner().equals(HumanPlayer.getInstance()))
					sourcePlanet = zi;
			}
			if (sourcePlanet != null && sourcePlanet.getName().equals("ZI") && picoloSeen) {
				scenario.getPlanetIcon().showOn(sourcePlanet, game);
				scenario.setSelected(sourcePlanet);
				ziSeen = true;
				// continue with xilov when the human owns it
				Planet xilov = game.findPlanetByName("XILOV");
				if (xilov.getOwner().equals(HumanPlayer.getInstance()))
					sourcePlanet = xilov;
			}
			if (sourcePlanet != null && sourcePlanet.getName().equals("XILOV") && picoloSeen && ziSeen) {
				scenario.getPlanetIcon().showOn(sourcePlanet, game);
				scenario.setSelected(sourcePlanet);
				xilovSeen = true;
				// continue with kilk when the human owns it
				Planet kilk = game.findPlanetByName("KILK");
				if (kilk.getOwner().equals(HumanPlayer.getInstance()))
					sourcePlanet = kilk;
			}
			if (sourcePlanet != null && sourcePlanet.getName().equals("KILK") && picoloSeen && ziSeen && xilovSeen) {
				scenario.getPlanetIcon().showOn(sourcePlanet, game);
				scenario.setSelected(sourcePlanet);
				kilkSeen = true;
			}
		}
		if (event == 0) {
			if (sourcePlanet != null) {
				if (sourcePlanet.getName().equals(scenario.getSelected().getName())) {
					HumanPlayer.getInstance().declareWinner(sourcePlanet.getOwner().getName(), game);
				}
			}
		}

		if (destination != null) {
			if (destination.getName().equals("KILK")) {
				if (picoloSeen && ziSeen && xilovSeen && kilkSeen) {
					// mission won
					HumanPlayer.getInstance().declareWinner("human", game);
					scenario.getPlanetIcon().setVisible(false);
				}
			}
			// Runs even right after the KILK win, so a KILK destination not owned by the human
			// runs both declarations.
			if (!destination.getOwner().equals(HumanPlayer.getInstance())) {
				// mission lost
				HumanPlayer.getInstance().declareWinner("ia1", game);
				scenario.getPlanetIcon().setVisible(false);
			}

		}

		return false;
	}
}
