/*
 * Click handler for confirming the exit from an online game. A multiplayer game switches to the
 * Bluetooth client screen. Any other game sends a result message to the TCP server, then resumes
 * the online game. Failures in either branch end in a toast and a return to the main menu.
 */
package com.soltara.galaxir.dialog;

import android.content.DialogInterface;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.multiplayer.TcpClient;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.ScreenController;
import com.soltara.galaxir.core.Logger;

import java.io.IOException;

/**
 * Confirms leaving an online game.
 */
final class ExitOnlineConfirmListener implements DialogInterface.OnClickListener {
	final GameModel game;
	final GalaxIRActivity activity;
	
	ExitOnlineConfirmListener(GameModel game, GalaxIRActivity activity) {
		this.game = game;
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			if (game.isMultiplayer()) {
				ScreenController.showBluetoothClient(activity);
			} else {
				// The message is the fields joined by semicolons after an "8" prefix, e.g. login
				// "ann" and summary "S" give "8;ann;S".
				String scoreSummary = game.getScoreSummary();
				try {
					TcpClient.getInstance().send(
							"8;"
									+ game.getLogin() + ";" + scoreSummary);
				} catch (IOException e) {
					// A failed send is only logged, so the online game still resumes below.
					Logger.logError("GalaxIRActivity.DIALOG_CONFIRM_EXIT_ONLINE; "
							+ " Impossible to send victory/defeat notification",  e);
				}
				ScreenController.resumeOnlineGame();
			}
		} catch (Exception e) {
			DialogFactory.showToast(R.string.multi_back_mito_room_impossible);
			ScreenController.showMainMenu(activity, false);
		}
	}

}
