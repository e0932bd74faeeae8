/*
 * Handles the tournament button. It shows dialog 8, then sends code 9 with the login, screen
 * width, usable height and the model's level and score strings. Every field, including the last,
 * ends in ';'.
 */
package com.soltara.galaxir.multiplayer;

import android.view.View;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Logger;

import java.io.IOException;

/**
 * Shows the tournament wait (dialog 8) before sending. If the send fails, the dialog remains.
 */
class TournamentClickListener implements View.OnClickListener {
	final MultiplayerManager owner;
	final GalaxIRActivity activity;
	TournamentClickListener(final MultiplayerManager owner, final GalaxIRActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}
	@Override
	public void onClick(final View v) {
		try {
			// The dialog is shown before the message is built, inside the try block.
			GalaxIRActivity.postShowDialog(8);
		String ownerLevels = GalaxIRActivity.getInstance().getModel().getSectorLevels();
		String scores = GalaxIRActivity.getInstance().getModel().getSectorScores();
		// Despite the local names, the message carries getOwnerLevels first, then getSectorLevels,
		// then getSectorScores. This is the same order sendRoomInfo uses.
		final String sectorLevels=GalaxIRActivity.getInstance().getModel().getOwnerLevels();
		owner.connection.send("9;"+owner.login+";"+activity.getModel().getScreenWidth()+";"+activity.getModel().getUsableHeight()+";"+
			sectorLevels+";"+ownerLevels+";"+scores +";"
		);
		} catch (IOException e) {
			Logger.logException(e);
		}
	}
}
