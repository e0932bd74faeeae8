/*
 * Handles the submit button of a password dialog. It reads the password field from the held view
 * and checks its length with MultiplayerManager. A valid entry is stored on the game model and
 * then passed to the online connection step. Otherwise only an error toast appears.
 */
package com.soltara.galaxir.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.multiplayer.MultiplayerManager;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.ScreenController;

final class PasswordSubmitListener implements DialogInterface.OnClickListener {
	final View view;
	final GameModel game;
	final GalaxIRActivity activity;
	
	PasswordSubmitListener(View view, GameModel game, GalaxIRActivity activity) {
		this.view = view;
		this.game = game;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The view must contain an EditText with id password_edit, or the cast or lookup fails.
		String loginTxt = ((EditText)view.findViewById(R.id.password_edit)).getText().toString();
		if (MultiplayerManager.isValidLoginLength(loginTxt)) {
			game.setPassword(loginTxt);
			ScreenController.connectOnline(activity, loginTxt);
		} else {
			// No connection is attempted for a rejected entry, and the model's password is left
			// unchanged.
			DialogFactory.showToast(R.string.password_error);
		}
	}
}
