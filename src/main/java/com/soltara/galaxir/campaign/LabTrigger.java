/*
 * Counts code 1 events from LAB 1, LAB 2 and LAB 3, and declares the human the winner when the
 * count is 3.
 */
package com.soltara.galaxir.campaign;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.player.HumanPlayer;

final class LabTrigger implements TriggerListener {
	private int labCount;

	LabTrigger() {
		labCount = 0;
	}

	public boolean onEvent(Planet sourcePlanet, int event, Planet destination) {
		if (event == 1) {
			if (sourcePlanet.getName().equals("LAB 1")) {
				++labCount;
			}
			if (sourcePlanet.getName().equals("LAB 2")) {
				++labCount;
			}
			if (sourcePlanet.getName().equals("LAB 3")) {
				++labCount;
			}
			// An exact match: the same lab counted twice still adds, and a count past 3 never
			// wins.
			if (labCount == 3) {
				HumanPlayer.getInstance().declareWinner("human", GalaxIRActivity.getGame());
			}
		}
		return false;
	}
}
