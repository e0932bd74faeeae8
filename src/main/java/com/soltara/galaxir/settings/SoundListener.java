/*
 * Logs an analytics click and copies the sound checkbox state into the game model whenever the box
 * changes, so the model follows the widget.
 */
package com.soltara.galaxir.settings;

import android.widget.CompoundButton;

import com.soltara.galaxir.core.Analytics;

class SoundListener implements CompoundButton.OnCheckedChangeListener {
	final SettingsController parent;

	SoundListener(SettingsController parent) {
		this.parent = parent;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Analytics.getInstance().sendEvent(
				"GENERAL",
				"CLICK",
				"SETTINGS/SOUND");
		parent.getGame().setSound(isChecked);
	}
}
