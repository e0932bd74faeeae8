/*
 * Timer job that sends the opponent the "22;" code over UDP and logs any IOException;
 * Player.endGame schedules it 200 ms after its own first "22;" send on a win.
 */
package com.soltara.galaxir.player;

import com.soltara.galaxir.core.Logger;
import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.multiplayer.UdpClient;

import java.io.IOException;
import java.util.TimerTask;

final class VictoryTask extends TimerTask {
	final Player owner;
	final GameModel game;

	VictoryTask(Player owner, GameModel game) {
		this.owner = owner;
		this.game = game;
	}

	@Override
	public void run() {
		try {
			UdpClient.getInstance().sendMessage(game.getOpponentName(), "22;");
		} catch (IOException e) {
			Logger.logException(e);
		}
	}
}
