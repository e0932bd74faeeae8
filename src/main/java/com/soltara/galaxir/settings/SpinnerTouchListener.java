/*
 * Gives a settings spinner press feedback: a green background on touch down, and blue again on
 * release or cancel. Returning false leaves the touch to the spinner, so it still opens its
 * dropdown.
 */
package com.soltara.galaxir.settings;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.soltara.galaxir.R;

class SpinnerTouchListener implements View.OnTouchListener {
	final BaseSettingsHelper parent;
	final Spinner spinner;

	SpinnerTouchListener(BaseSettingsHelper parent, Spinner spinner) {
		this.parent = parent;
		this.spinner = spinner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			spinner.setBackgroundResource(R.drawable.gal_select_green);
			break;
		case MotionEvent.ACTION_UP:
			spinner.setBackgroundResource(R.drawable.gal_select_blue);
			break;
		case MotionEvent.ACTION_CANCEL:
			spinner.setBackgroundResource(R.drawable.gal_select_blue);
			break;
		}
		return false;
	}
}
