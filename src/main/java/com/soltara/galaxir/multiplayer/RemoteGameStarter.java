/*
 * Runs when a code 16 message arrives already split on ';'. It copies the host's name into
 * ChatManager.inviteOwner and into the game model, and stores fields 2 to 5 through the model's
 * setters in order. It then finds the map in the raw message and joins the online game with it.
 * The raw text is kept alongside the split parts because the map cannot be rebuilt from them.
 */
package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.game.ScreenController;

/**
 * The invited player's side of code 16 "16;host;ranks;wins;defeats;WxHxD;map": keeps the host's
 * name and stats, then loads the host's map and joins the game.
 */
class RemoteGameStarter implements Runnable {

	final MultiplayerManager owner;
	final String[] parts;
	final String fromServer;

	RemoteGameStarter(MultiplayerManager owner, String[] parts, String fromServer) {
		this.owner = owner;
		this.parts = parts;
		this.fromServer = fromServer;
	}

	public void run() {
		final GameModel model = GalaxIRActivity.getCurrentGame();
		ChatManager.inviteOwner = parts[1];
		model.setOpponentName(parts[1]);
		model.setPlanetCounts(parts[2]);
		model.setSectorCounts(parts[3]);
		model.setSectorValues(parts[4]);
		model.setResolution(parts[5]);
		// The map itself holds ';', so it is what follows the first six fields.
		int start = 0;
		// Each pass moves past the next ';'. For "16;bob;3;4;5;800x480x1;A;B", six passes leave
		// start at the "A", so the map passed on is "A;B".
		for (int i = 0; i < 6; i++) {
			start = fromServer.indexOf(';', start) + 1;
		}
		ScreenController.joinOnlineGame(fromServer.substring(start));
	}
}
