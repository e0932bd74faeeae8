/*
 * Handles the No button of the sell confirmation dialog; it leaves the game unchanged, so the
 * dialog simply closes.
 */
package com.soltara.galaxir.game.view;

import android.content.DialogInterface;

class SellCancelListener implements android.content.DialogInterface.OnClickListener {
	final SquadronSellListener parent;

	SellCancelListener(SquadronSellListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do not sell
	}
}
