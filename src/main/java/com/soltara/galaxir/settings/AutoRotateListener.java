/*
 * Logs an analytics click and copies the auto-rotate checkbox state into the game model whenever
 * the box changes, so the model follows the widget.
 */
package com.soltara.galaxir.settings;

import android.widget.CompoundButton;

import com.soltara.galaxir.core.Analytics;

class AutoRotateListener implements CompoundButton.OnCheckedChangeListener {
	final SettingsController parent;

	AutoRotateListener(SettingsController parent) {
		this.parent = parent;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Analytics.getInstance().sendEvent(
				"GENERAL",
				"CLICK",
				"SETTINGS/ROTATE");
		parent.getGame().setAutoRotate(isChecked);
	}
}
