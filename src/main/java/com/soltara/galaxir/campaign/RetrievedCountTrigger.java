/*
 * Counts code 1 events from ANSWALD, ELKE and SOLVE, shows a progress message after each one, and
 * declares the human the winner when the count equals 3.
 */
package com.soltara.galaxir.campaign;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.graphics.Planet;
import com.soltara.galaxir.player.HumanPlayer;

final class RetrievedCountTrigger implements TriggerListener {
	private int retrievedCount;

	RetrievedCountTrigger() {
		retrievedCount = 0;
	}
	
	private void showProgress() {
		// No message at 3, where the win follows instead; otherwise [XX] in the resource string is
		// replaced with the count, for example "1" after the first retrieval.
		if(retrievedCount!=3) {
			GalaxIRActivity.showMessage(GalaxIRActivity.getResourceString(R.string.cpg_ep9_info_retrieved).replace("[XX]","" +retrievedCount));
		}
	}

	public boolean onEvent(Planet sourcePlanet, int event, Planet destination) {
		if (event == 1) {
			if (sourcePlanet.getName().equals("ANSWALD")) {
				++retrievedCount;
				showProgress();
			}
			if (sourcePlanet.getName().equals("ELKE")) {
				++retrievedCount;
				showProgress();
			}
			if (sourcePlanet.getName().equals("SOLVE")) {
				++retrievedCount;
				showProgress();
			}
			if (retrievedCount == 3) {
				HumanPlayer.getInstance().declareWinner("human", GalaxIRActivity.getGame());
			}
		}
		return false;
	}
}
