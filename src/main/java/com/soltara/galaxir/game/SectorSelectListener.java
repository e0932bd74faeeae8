/*
 * Sector spinner listener: an available sector below the app variant's start level becomes the
 * game model's sector. A sector at or past that level opens dialog 14, and an unavailable one
 * shows a closed message. Both of those cases move the spinner back to the selected sector if it
 * is still available, or else to position 0.
 */
package com.soltara.galaxir.game;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.AppVariant;

final class SectorSelectListener implements AdapterView.OnItemSelectedListener {

	final Spinner spinner;
	
	
	
	SectorSelectListener(Spinner spinner) {
		this.spinner = spinner;
	}



	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {		
		if (ScreenController.game.isSectorAvailable(position)) {
			// With a start level of 2, positions 0 and 1 can be chosen and position 2 opens the
			// dialog.
			if (position >= AppVariant.forCurrentPackage().getStartLevel()) {
				GalaxIRActivity.showDialogById(14);
				if (ScreenController.game.isSectorAvailable(ScreenController.game.getSelectedSector())) {
					spinner.setSelection(ScreenController.game.getSelectedSector());
				} else {
					spinner.setSelection(0);
				}					
			} else {
				ScreenController.game.setSector(position);
			}
		} else {
			GalaxIRActivity.showMessage(R.string.sector_closed);				
			if (ScreenController.game.isSectorAvailable(ScreenController.game.getSelectedSector())) {
				spinner.setSelection(ScreenController.game.getSelectedSector());
			} else {
				spinner.setSelection(0);
			}
		}				
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		//nothing
	}
}
