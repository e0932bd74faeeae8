/*
 * Logs an analytics click and copies the honeycomb-bug checkbox state into the game model whenever
 * the box changes, so the model follows the widget.
 */
package com.soltara.galaxir.settings;

import android.widget.CompoundButton;

import com.soltara.galaxir.core.Analytics;

class HoneycombBugListener implements CompoundButton.OnCheckedChangeListener {
	final SettingsController parent;

	HoneycombBugListener(SettingsController parent) {
		this.parent = parent;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Analytics.getInstance().sendEvent(
				"GENERAL",
				"CLICK",
				"SETTINGS/HONEYCOMB_BUG");
		parent.getGame().setHoneycombBug(isChecked);
	}
}
