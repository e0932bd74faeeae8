/*
 * Positive button listener for the settings dialog: it opens the main settings screen on the
 * parent click's activity.
 */
package com.soltara.galaxir.game;

import android.content.DialogInterface;

class SettingsConfirm implements DialogInterface.OnClickListener {

	final SettingsClick parent;
	
	SettingsConfirm(SettingsClick parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ScreenController.showMainSettings(parent.activity);
	}
}
