/*
 * Checkbox listener that logs the toggle and copies the new checked state into the game model's
 * help flag.
 */
package com.soltara.galaxir.game;

import android.widget.CompoundButton;

import com.soltara.galaxir.core.Analytics;

final class HelpToggleListener implements
		CompoundButton.OnCheckedChangeListener {

	

	HelpToggleListener() {
	}



	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "SOLO/ARCADE/HELP");
		ScreenController.game.setHelp(isChecked);
	}

}
