/*
 * Wins once VALEN, BOBO, ROSHAAN and GEOFF have each had a code 1 event that no later code 0 event
 * has cleared; a code 0 event from KILARID loses the mission.
 */
package com.soltara.galaxir.campaign;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.player.HumanPlayer;

final class KilaridTrigger implements TriggerListener {

	private boolean valenSeen = false;
	private boolean boboSeen = false;
	private boolean roshaanSeen = false;
	private boolean geoffSeen = false;

	public boolean onEvent(Planet sourcePlanet, int event, Planet destination) {
		if (event == 1) {
			if (sourcePlanet.getName().equals("VALEN")) {
				valenSeen = true;
			}
			if (sourcePlanet.getName().equals("BOBO")) {
				boboSeen = true;
			}
			if (sourcePlanet.getName().equals("ROSHAAN")) {
				roshaanSeen = true;
			}
			if (sourcePlanet.getName().equals("GEOFF")) {
				geoffSeen = true;
			}
			// Tested on every code 1 event, so once all four flags are set, each further code 1
			// event declares the win again.
			if (valenSeen && boboSeen && roshaanSeen && geoffSeen) {
				HumanPlayer.getInstance().declareWinner("human", GalaxIRActivity.getGame());
			}
		}
		if (event == 0) {
			if (sourcePlanet.getName().equals("KILARID")) {
				// mission lost
				HumanPlayer.getInstance().declareWinner("ia1", GalaxIRActivity.getGame());
				// The loss is the only path that returns true; every other path returns false.
				return true;
			} else {
				if (sourcePlanet.getName().equals("VALEN")) {
					valenSeen = false;
				}
				if (sourcePlanet.getName().equals("BOBO")) {
					boboSeen = false;
				}
				if (sourcePlanet.getName().equals("ROSHAAN")) {
					roshaanSeen = false;
				}
				if (sourcePlanet.getName().equals("GEOFF")) {
					geoffSeen = false;
				}
			}
		}
		return false;
	}
}
