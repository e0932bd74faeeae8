/*
 * Negative button listener for the multiplayer exit dialog; its click takes no action.
 */
package com.soltara.galaxir.game;

import android.content.DialogInterface;

class MultiExitCancel implements DialogInterface.OnClickListener {

	final MultiExitClick parent;
	
	MultiExitCancel(MultiExitClick parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// nothing
	}
}
