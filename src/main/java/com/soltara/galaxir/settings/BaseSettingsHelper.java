/*
 * Shared base for the settings screen. It reaches the game model and the activity through
 * GalaxIRActivity's static accessors. It also gives spinners and checkboxes their blue/green look
 * and installs touch listeners that switch that look while the widget is pressed.
 */
package com.soltara.galaxir.settings;

import android.widget.CheckBox;
import android.widget.Spinner;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.GameModel;

public class BaseSettingsHelper {

	protected GameModel getGame() {
		return GalaxIRActivity.getGameModel();
	}

	protected GalaxIRActivity getActivity() {
		return GalaxIRActivity.getInstance();
	}

	protected void styleSpinner(final Spinner spinner) {
		spinner.setBackgroundResource(R.drawable.gal_select_blue);
		spinner.setOnTouchListener(new SpinnerTouchListener(this, spinner));
	}

	protected void styleCheckBox(final CheckBox checkBox) {
		checkBox.setOnTouchListener(new CheckBoxTouchListener(this, checkBox));
		// The drawable is chosen from the current checked state, so this must be called after
		// setChecked.
		if (checkBox.isChecked()) {
			checkBox.setBackgroundResource(R.drawable.gal_checkbox_green);
			checkBox.setButtonDrawable(R.drawable.gal_checkbox_green);
		} else {
			checkBox.setBackgroundResource(R.drawable.gal_checkbox_blue);
			checkBox.setButtonDrawable(R.drawable.gal_checkbox_blue);
		}
		checkBox.postInvalidate();
		checkBox.invalidate();
	}
}
