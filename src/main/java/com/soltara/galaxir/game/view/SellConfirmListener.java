/*
 * Carries out a confirmed squadron sale by adding the refund to the game's canard total and
 * clearing the squadron slot. It then refreshes the list, the bank label and the attack/defense
 * summary from the updated game.
 */
package com.soltara.galaxir.game.view;

import android.content.DialogInterface;
import android.widget.TextView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Utils;

import java.text.NumberFormat;

class SellConfirmListener implements android.content.DialogInterface.OnClickListener {
	final SquadronSellListener parent;
	/**
	 * Refund worked out by SquadronSellListener, which is half the squadron's points.
	 */
	final int price;

	SellConfirmListener(SquadronSellListener parent, int price) {
		this.parent = parent;
		this.price = price;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Credit and reset happen before the adapter refresh, so the redrawn rows and labels show
		// the state after the sale.
		parent.owner.game.setCanard(parent.owner.game.getCanard() + price);
		parent.owner.game.resetSquadron(parent.position);
		parent.owner.notifyDataSetChanged();

		TextView banque = (TextView) GalaxIRActivity.getInstance().findViewById(R.id.tvRwdBank);
		if (banque != null) {
			banque.setText(GalaxIRActivity
					.getStringById(R.string.rwd_banque)
					+ " $"
					+ Utils.formatNumber(parent.owner.game.getCanard()));
		}

		if (parent.position >= 2) {
			// Rows 0 and 1 leave the list where it is.
			parent.owner.listView.setSelection(parent.position - 2);
		}

		TextView power = (TextView) GalaxIRActivity.getInstance().findViewById(R.id.tvRwdPower);
		power.setText(GalaxIRActivity.getStringById(R.string.rwd_power));
		NumberFormat nf = NumberFormat.getInstance();
		// At least one decimal is shown, so a total of 12 displays as 12.0 in the default locale's
		// format.
		nf.setMinimumFractionDigits(1);
		power.append(" Attack +" + nf.format(parent.owner.game.getTotalWeight()));
		power.append(" Defense +" + nf.format(parent.owner.game.getTotalPower()));
	}
}
