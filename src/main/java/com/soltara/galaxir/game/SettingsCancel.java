/*
 * Negative button listener for the settings confirmation dialog; its click takes no action.
 */
package com.soltara.galaxir.game;

import android.content.DialogInterface;

class SettingsCancel implements DialogInterface.OnClickListener {

	final SettingsClick parent;
	
	SettingsCancel(SettingsClick parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// nothing
	}
}
