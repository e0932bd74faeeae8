/*
 * Timer task that calls update on each player, reading the game's player list again on every run
 * and walking it by index.
 */
package com.soltara.galaxir.game;

import com.soltara.galaxir.player.Player;

import java.util.List;
import java.util.TimerTask;

final class ObjectTickTask extends TimerTask
{
	@Override
	public void run()
	{
		List<Player> players = ScreenController.game.getPlayers();
		for (int i = 0; i < players.size(); i++)
		{
			players.get(i).update();
		}
	}
}
