/*
 * Runs the online login: it stores a new multiplayer manager in the screen controller, checks the
 * username, shows progress dialog 1, connects and sends the credentials. On failure it closes that
 * dialog, shows an error and re-enables the button on the UI thread.
 */
package com.soltara.galaxir.game;

import android.widget.Button;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.multiplayer.MultiplayerManager;
import com.soltara.galaxir.core.Logger;

final class ConnectRunnable implements Runnable {

	final String username;
	final String password;
	final Button button;
	final GalaxIRActivity activity;
	
	
	
	ConnectRunnable(GalaxIRActivity activity, String username, String password, Button button) {
		this.username = username;
		this.password = password;
		this.button = button;
		this.activity = activity;
	}



	@Override
	public void run() {
		try {
			ScreenController.remoteClient = new MultiplayerManager(activity); 
			ScreenController.remoteClient.validateLogin(username);
			GalaxIRActivity.showDialogById(1);
			ScreenController.remoteClient.connect();
			ScreenController.remoteClient.sendLogin(username, password);
		} catch (IllegalStateException e) {
			Logger.logException(e);
			GalaxIRActivity.postDismissDialog(1);
			GalaxIRActivity.showError(e.getMessage());
			activity.runOnUiThread(new EnableButtonRunnable(this));
		} catch (Exception e) {
			Logger.logException(e);
			GalaxIRActivity.postDismissDialog(1);
			GalaxIRActivity.showError(activity.getText(R.string.account_err_connexion).toString());
			activity.runOnUiThread(new EnableButtonOnErrorRunnable(this));
		}		
	}

}
