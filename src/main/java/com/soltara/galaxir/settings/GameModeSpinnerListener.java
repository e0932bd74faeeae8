/*
 * Applies a game-mode choice from the settings spinner, where the position is the mode number.
 * Positions at or above the variant's getLives value are refused with dialog 14, and the spinner
 * goes back to the model's current mode.
 */
package com.soltara.galaxir.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Analytics;
import com.soltara.galaxir.core.AppVariant;
import com.soltara.galaxir.graphics.PlanetSprite;
import com.soltara.galaxir.graphics.ShipSprite;

class GameModeSpinnerListener implements AdapterView.OnItemSelectedListener {
	final SettingsController parent;
	final Spinner spinner;

	GameModeSpinnerListener(SettingsController parent, Spinner spinner) {
		this.parent = parent;
		this.spinner = spinner;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position,
			long id) {
		Analytics.getInstance().sendEvent(
				"GENERAL",
				"CLICK",
				"SETTINGS/MODE");
		if (position >= AppVariant.forCurrentPackage().getLives()) {
			// mode not available in this app variant
			GalaxIRActivity.showDialogById(14);
			
			spinner.setSelection(parent.getGame().getMode());
		} else {
			parent.getGame().setMode(position);

			// The reload runs after setMode, so both loaders receive the model already holding the
			// new mode.
			PlanetSprite.loadPlanetBitmaps(parent.getGame());
			ShipSprite.loadSprites(parent.getGame());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}

}
