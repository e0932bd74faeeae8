/*
 * Gives a settings checkbox touch feedback: it turns green while pressed, and on release it shows
 * the colour and a short enabled/disabled message for the state the box is about to take. It only
 * styles the view; returning false lets the checkbox handle the touch and toggle itself.
 */
package com.soltara.galaxir.settings;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;

class CheckBoxTouchListener implements View.OnTouchListener {
	final BaseSettingsHelper parent;
	final CheckBox checkBox;

	CheckBoxTouchListener(BaseSettingsHelper parent, CheckBox checkBox) {
		this.parent = parent;
		this.checkBox = checkBox;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			checkBox.setBackgroundResource(R.drawable.gal_checkbox_green);
			checkBox.setButtonDrawable(R.drawable.gal_checkbox_green);
			break;
		case MotionEvent.ACTION_UP:
			// The touch listener runs before the checkbox toggles, so this is still the old state:
			// unchecked here means the box is becoming checked, hence green and "enabled".
			boolean checked = checkBox.isChecked();
			if (!checked) {
				checkBox.setBackgroundResource(R.drawable.gal_checkbox_green);
				checkBox.setButtonDrawable(R.drawable.gal_checkbox_green);
				GalaxIRActivity.showMessage(R.string.enabled);
			} else {
				checkBox.setBackgroundResource(R.drawable.gal_checkbox_blue);
				checkBox.setButtonDrawable(R.drawable.gal_checkbox_blue);
				GalaxIRActivity.showMessage(R.string.disabled);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_CANCEL:
			checkBox.setBackgroundResource(R.drawable.gal_checkbox_blue);
			checkBox.setButtonDrawable(R.drawable.gal_checkbox_blue);
			break;
		case MotionEvent.ACTION_OUTSIDE:
			checkBox.setBackgroundResource(R.drawable.gal_checkbox_blue);
			checkBox.setButtonDrawable(R.drawable.gal_checkbox_blue);
			break;
		}
		return false;
	}

}
