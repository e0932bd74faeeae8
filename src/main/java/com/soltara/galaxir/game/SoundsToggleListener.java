/*
 * Checkbox listener that logs the toggle and copies the new checked state into the game model's
 * sound flag.
 */
package com.soltara.galaxir.game;

import android.widget.CompoundButton;

import com.soltara.galaxir.core.Analytics;

final class SoundsToggleListener implements
		CompoundButton.OnCheckedChangeListener {
	
	

	SoundsToggleListener() {
	}



	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "SOLO/ARCADE/SOUNDS");
		ScreenController.game.setSound(isChecked);
	}

}
