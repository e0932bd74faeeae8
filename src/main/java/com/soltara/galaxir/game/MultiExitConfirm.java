/*
 * Positive button listener for the multiplayer exit dialog: it opens the account authentication
 * screen on the parent click's activity.
 */
package com.soltara.galaxir.game;

import android.content.DialogInterface;

class MultiExitConfirm implements DialogInterface.OnClickListener {

	final MultiExitClick parent;
	
	MultiExitConfirm(MultiExitClick parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ScreenController.showAuthAccount(parent.activity);
	}	
}
