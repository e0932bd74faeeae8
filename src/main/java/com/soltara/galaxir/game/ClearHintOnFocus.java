/*
 * Focus listener that empties an edit field when the field gains focus while its text still equals
 * the hint exactly, so the user types over nothing.
 */
package com.soltara.galaxir.game;

import android.view.View;
import android.widget.EditText;

final class ClearHintOnFocus implements View.OnFocusChangeListener {

	final EditText text;
	final String hint;

	
	ClearHintOnFocus(EditText text, String hint) {
		this.text = text;
		this.hint = hint;
	}

	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && text.getText().toString().equals(hint)) {
			text.getText().clear();
		}
	}
}
