/*
 * Online join handler: it logs the click, hides the soft keyboard and checks the typed login with
 * the multiplayer manager's static check. A failed check puts the exception message on the field
 * as an inline error. A passing check starts the controller's automatic login.
 */
package com.soltara.galaxir.game;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.multiplayer.MultiplayerManager;
import com.soltara.galaxir.core.Analytics;

final class OnlineJoinClick implements View.OnClickListener {

	final GalaxIRActivity activity;
	final EditText input;
	
	
	
	OnlineJoinClick(GalaxIRActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}



	@Override
	public void onClick(View v) {
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "MULTI/ONLINE");
		final InputMethodManager imm;
		imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		
		//--------------------------------------------------------------------------------------
		// Authentification
		boolean emailValid = true;
		try {
			MultiplayerManager.validateLogin(input.getText().toString());
		} catch (Exception e) {
			emailValid = false;
			input.setError(e.getMessage());
		}

		// The field text is not passed on here; autoLogin receives only the activity.
		if (emailValid) {
			ScreenController.autoLogin(activity);
		}
	}
}
