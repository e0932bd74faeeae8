/*
 * Positive button listener for the exit dialog: it finishes the activity held by the exit click.
 */
package com.soltara.galaxir.game;

import android.content.DialogInterface;

class ExitConfirm implements DialogInterface.OnClickListener {

	final ExitClick parent;
	
	
	ExitConfirm(ExitClick parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.finish();		
	}
}
