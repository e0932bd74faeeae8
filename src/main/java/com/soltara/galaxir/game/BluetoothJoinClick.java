package com.soltara.galaxir.game;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.multiplayer.MultiplayerManager;
import com.soltara.galaxir.core.Analytics;

final class BluetoothJoinClick implements View.OnClickListener {

	final GalaxIRActivity activity;
	final EditText input;
	
	
	
	BluetoothJoinClick(GalaxIRActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}



	@Override
	public void onClick(View v) {
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "MULTI/BLUETOOTH");
		final InputMethodManager imm;
		imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before any error is set on the field.
		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		
		//--------------------------------------------------------------------------------------
		// Authentification
		try {
			// A failing check puts the exception message on the field as an inline error and stops.
			MultiplayerManager.validateLogin(input.getText().toString());
		} catch (Exception e) {
			input.setError(e.getMessage());
			return;
		}

		// The login is read again and a new manager is stored in ScreenController.remoteClient; any
		// exception in this block shows a global error and skips the remaining steps.
		try {
			String login = input.getText().toString();
			ScreenController.remoteClient = new MultiplayerManager(activity);
			ScreenController.remoteClient.validateLogin(login);
			ScreenController.game.setLogin(login);
			// Reached only when every call above succeeded.
			ScreenController.showBluetoothCheck(activity);					
		} catch (Exception e2) {
			GalaxIRActivity.showError(e2.getMessage());
		}
	}
}
