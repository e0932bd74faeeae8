/*
 * Dialog button listener whose click takes no action; it keeps a reference to its owning solo
 * click listener.
 */
package com.soltara.galaxir.game;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final SoloClickListener owner;
	
	EmptyDialogClickListener(SoloClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//nothing
	}

}
