/*
 * Negative button listener for the exit dialog; its click takes no action and the activity keeps
 * running.
 */
package com.soltara.galaxir.game;

import android.content.DialogInterface;

class ExitCancel implements DialogInterface.OnClickListener {

	final ExitClick parent;
	
	
	ExitCancel(ExitClick parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//nothing
	}		
}
