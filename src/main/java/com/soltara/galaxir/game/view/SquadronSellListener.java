/*
 * Asks the player to confirm selling the squadron at a list position, offering half its points as
 * the refund. Yes passes that amount to SellConfirmListener and No goes to SellCancelListener.
 */
package com.soltara.galaxir.game.view;

import android.app.AlertDialog;
import android.view.View;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Analytics;
import com.soltara.galaxir.core.Utils;

class SquadronSellListener implements View.OnClickListener {
	final SquadronAdapter owner;
	final int position;

	SquadronSellListener(SquadronAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "SOLO/SHOP/REMOVE_SQUADRON");
		// Integer division rounds down, so 15 points give a refund of 7.
		int refund = owner.game.getSquadronPoints(position) / 2;
		final String formatNumber = Utils.formatNumber(refund);
		// A plain text replace of "%s" with the grouped number, not String.format.
		String message = GalaxIRActivity.getStringById(R.string.rwd_confirm_sell).replace("%s", formatNumber);
		AlertDialog.Builder builder = new AlertDialog.Builder(GalaxIRActivity.getInstance());
		builder.setMessage(message);
		builder.setPositiveButton(R.string.yes, new SellConfirmListener(this, refund));
		builder.setNegativeButton(R.string.no, new SellCancelListener(this));
		builder.show();
	}
}
