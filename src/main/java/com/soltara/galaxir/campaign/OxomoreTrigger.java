/*
 * Declares the human the winner when an event with code 1 comes from the planet named "OXOMORE";
 * every other event does nothing.
 */
package com.soltara.galaxir.campaign;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.player.HumanPlayer;

final class OxomoreTrigger implements TriggerListener {

	public boolean onEvent(Planet sourcePlanet, int event, Planet destination) {
		if (event == 1) {
			if (sourcePlanet.getName().equals("OXOMORE")) {
				HumanPlayer.getInstance().declareWinner("human", GalaxIRActivity.getGame());
			}
		}
		return false;
	}
}
