/*
 * Buy handler for one ship type in the shop: it checks the app variant's item limit, finds a free
 * squadron slot in the shared game model, charges the ship's cost against the bank balance and
 * stores the ship code in that slot. A purchase then refreshes the squadron list, its scroll
 * position and the bank and power labels. Each refusal shows a dialog or a message and calls no
 * game setter.
 */
package com.soltara.galaxir.game;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.view.SquadronAdapter;
import com.soltara.galaxir.core.Analytics;
import com.soltara.galaxir.core.AppVariant;
import com.soltara.galaxir.core.ShipType;
import com.soltara.galaxir.core.Utils;

import java.text.NumberFormat;

final class BuyClick implements View.OnClickListener {

	final ShipType entry;
	final SquadronAdapter adapter;
	final ListView list;
	final TextView priceText;
	
	
	
	BuyClick(ShipType entry, SquadronAdapter adapter,
			ListView list, TextView priceText) {
		this.entry = entry;
		this.adapter = adapter;
		this.list = list;
		this.priceText = priceText;
	}



	@Override
	public void onClick(View view) {
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "SOLO/SHOP/BUY/" + entry.getName().toUpperCase());
		if (entry.getCode() > AppVariant.forCurrentPackage().getMaxItems()) {
			GalaxIRActivity.showDialogById(14);
		} else {
			// pos is a row and column pair passed to setSquadronCell; null means no slot is free.
			final int pos[] = ScreenController.game.findEmptySquadronSlot(0);
			if (pos != null) {
				// A cost equal to the balance is allowed: 500 - 500 = 0 buys, while 400 - 500 =
				// -100 refuses.
				final int cash = ScreenController.game.getCanard() - entry.getCost();
				if (cash >= 0) {
					ScreenController.game.setCanard(cash);
					ScreenController.game.setSquadronCell(pos[0], pos[1], (short)entry.getCode());
					adapter.notifyDataSetChanged();
					// Row 0 leaves the scroll alone; row 3 selects row 2, which keeps one row
					// above the new ship in view.
					if (pos[0] >= 1) {
						list.setSelection(pos[0] - 1);
					}
					priceText.setText(GalaxIRActivity.getResourceString(R.string.rwd_banque) + " $" + Utils.formatNumber(ScreenController.game.getCanard()));
					final TextView powerView = ((TextView)GalaxIRActivity.getInstance().findViewById(R.id.tvRwdPower));
					powerView.setText(GalaxIRActivity.getResourceString(R.string.rwd_power));
					final NumberFormat formatter = NumberFormat.getInstance();
					formatter.setMinimumFractionDigits(1);
					powerView.append(" Attack +" + formatter.format(ScreenController.game.getTotalWeight()));
					powerView.append(" Defense +" + formatter.format(ScreenController.game.getTotalPower()));
				} else {
					GalaxIRActivity.showMessage(R.string.rwd_not_enought_money);
				}
			} else {
				GalaxIRActivity.showMessage(R.string.rwd_impossible_to_buy_more);
			}
		}
	}
}
