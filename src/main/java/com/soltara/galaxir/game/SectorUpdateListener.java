/*
 * Click handler that passes the selected positions of the row, column and value spinners to
 * fillSectorsThenSet, saves the sectors and shows a message. It uses the positions, not the item
 * text, so choosing the third value sends 2, narrowed to short.
 */
package com.soltara.galaxir.game;

import android.view.View;
import android.widget.Spinner;

import com.soltara.galaxir.activity.GalaxIRActivity;

final class SectorUpdateListener implements View.OnClickListener
{
	private final Spinner rowSpinner;
	private final Spinner colSpinner;
	private final Spinner valueSpinner;

	SectorUpdateListener(Spinner rowSpinner, Spinner colSpinner, Spinner valueSpinner)
	{
		this.rowSpinner = rowSpinner;
		this.colSpinner = colSpinner;
		this.valueSpinner = valueSpinner;
	}

	@Override
	public void onClick(View v)
	{
		ScreenController.game.fillSectorsThenSet(rowSpinner.getSelectedItemPosition(), colSpinner.getSelectedItemPosition(), (short) valueSpinner.getSelectedItemPosition());
		ScreenController.game.saveSectors();
		GalaxIRActivity.showMessage("Sector updated...");
	}
}
