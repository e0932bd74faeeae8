/*
 * Halts play: it cancels, then purges, each of the four ScreenController timers that exists. The
 * state moves to pause unless the game is over or in the multiplayer room or auth screen. Input is
 * then disabled, music and the human player's stats are paused, and each planet's attack is
 * stopped.
 */
package com.soltara.galaxir.game;

import com.soltara.galaxir.audio.BackgroundMusic;
import com.soltara.galaxir.player.HumanPlayer;
import com.soltara.galaxir.player.TouchInput;
import com.soltara.galaxir.graphics.Planet;

final class StopTimersRunnable implements Runnable
{
	@Override
	public void run()
	{
		// Each timer is null-checked because a timer that was never started is still null.
		if (ScreenController.tickTimer != null)
		{
			ScreenController.tickTimer.cancel();
		}
		if (ScreenController.logicTimer != null)
		{
			ScreenController.logicTimer.cancel();
		}
		if (ScreenController.hudTimer != null)
		{
			ScreenController.hudTimer.cancel();
		}
		if (ScreenController.renderTimer != null)
		{
			ScreenController.renderTimer.cancel();
		}

		if (ScreenController.tickTimer != null)
		{
			ScreenController.tickTimer.purge();
		}
		if (ScreenController.logicTimer != null)
		{
			ScreenController.logicTimer.purge();
		}
		if (ScreenController.hudTimer != null)
		{
			ScreenController.hudTimer.purge();
		}
		if (ScreenController.renderTimer != null)
		{
			ScreenController.renderTimer.purge();
		}

		if (!ScreenController.game.getGameState().equals(GameState.IN_GAME_OVER) && !ScreenController.game.getGameState().equals(GameState.IN_MULTI_ROOM) && !ScreenController.game.getGameState().equals(GameState.IN_AUTH))
		{
			ScreenController.game.goToPause();
		}
		TouchInput.setInputEnabled(false);
		BackgroundMusic.pause();
		HumanPlayer.getInstance().getStats().pause();
		for (Planet p : ScreenController.game.getPlanets())
		{
			p.stopAttack();
		}
	}
}
