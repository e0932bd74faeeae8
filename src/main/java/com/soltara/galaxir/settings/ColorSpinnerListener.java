/*
 * Handles a choice in one of the four colour spinners and keeps colours unique across them. A
 * choice at or past the variant's getUnitsPerTurn value is refused with dialog 14 and rolled back.
 * An accepted choice is written to the model at this spinner's index.
 */
package com.soltara.galaxir.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.AppVariant;
import com.soltara.galaxir.core.Analytics;

class ColorSpinnerListener implements AdapterView.OnItemSelectedListener {
	final SettingsController parent;
	final int index;
	final Spinner[] spinners;
	/**
	 * Last position this spinner accepted; it starts at 0 and is what a refused choice or a
	 * displaced spinner falls back to.
	 */
	private int selectedPosition;

	ColorSpinnerListener(SettingsController parent, int index, Spinner[] spinners) {
		this.parent = parent;
		this.index = index;
		this.spinners = spinners;
		selectedPosition = 0;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position,
			long id) {
		Analytics.getInstance().sendEvent(
				"GENERAL",
				"CLICK",
				"SETTINGS/COLOR/" + (index + 1));
		if (position >= AppVariant.forCurrentPackage()
				.getUnitsPerTurn()) {
			// position not available in this app variant
			GalaxIRActivity.showDialogById(14);
			
			spinners[index].setSelection(selectedPosition);
		} else {
			parent.getGame().setColor(index, position);
			// Any other spinner already showing the chosen colour takes this spinner's previous
			// one. For example, if this spinner was last on 2 and another shows 3, picking 3 moves
			// that other spinner to 2.
			for (Spinner spinner : spinners) {
				if (spinner.getSelectedItemPosition() == position) {
					if (!spinner.equals(spinners[index])) {
						spinner.setSelection(selectedPosition);
					}
				}
			}
			selectedPosition = position;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
