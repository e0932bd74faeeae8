/*
 * A TimerTask that serializes the model's planet owners afresh on every run, so each send carries
 * the state of that moment. The interval is set by whoever schedules it.
 */
package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.core.Logger;
import com.soltara.galaxir.game.GameModel;

import java.io.IOException;
import java.util.TimerTask;

/**
 * Sends the host's planet owners and powers to the opponent ("41;owner;power;...;login"), which
 * also keeps the UDP path open. The login closes the list so that the receiver applies every
 * pair.
 */
class SynchroTask extends TimerTask {

	final MultiplayerManager owner;
	final GameModel model;

	SynchroTask(MultiplayerManager owner, GameModel model) {
		this.owner = owner;
		this.model = model;
	}

	@Override
	public void run() {
		try {
			// The target is the opponent name stored in the model. An IOException is only logged,
			// because an exception escaping a TimerTask would cancel its Timer and stop every
			// later run.
			UdpClient.getInstance().sendMessage(model.getOpponentName(), "41;" + model.serializePlanetOwners() + owner.login);
		} catch (IOException e) {
			Logger.logException(e);
		}
	}
}
