/*
 * On each event with code 1, declares the human the winner if the human player's unit list then
 * holds exactly 14 entries; a count that goes past 14 does not win.
 */
package com.soltara.galaxir.campaign;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.player.HumanPlayer;

final class FourteenUnitsTrigger implements TriggerListener {

	public boolean onEvent(Planet sourcePlanet, int event, Planet destination) {
		if (event == 1) {
			if (HumanPlayer.getInstance().getUnits().size() == 14) {
				HumanPlayer.getInstance().declareWinner("human", GalaxIRActivity.getGame());
			}
		}
		return false;
	}
}
