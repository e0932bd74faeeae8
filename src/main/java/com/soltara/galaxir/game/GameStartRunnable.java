/*
 * Starts play on a screen: the running timers are stopped first, then fresh render, HUD, logic and
 * tick timers are started with the delays held in ScreenController. After that the state moves to
 * the game, touch input and music are switched on, and the pause and help buttons are bound.
 */
package com.soltara.galaxir.game;

import com.soltara.galaxir.audio.BackgroundMusic;
import com.soltara.galaxir.player.HumanPlayer;
import com.soltara.galaxir.player.TouchInput;

final class GameStartRunnable implements Runnable
{
	@Override
	public void run()
	{
		ScreenController.stopTimers();

		ScreenController.startRenderTimer(ScreenController.gameView, ScreenController.game, ScreenController.renderDelay);
		ScreenController.startHudTimer(ScreenController.gameView, ScreenController.hudDelay);
		ScreenController.startLogicTimer(ScreenController.gameView, ScreenController.game, ScreenController.logicDelay);
		ScreenController.startTickTimer(ScreenController.game, ScreenController.tickDelay);

		ScreenController.game.goToGame();
		TouchInput.setInputEnabled(true);
		BackgroundMusic.start();
		ScreenController.bindPauseButton();
		ScreenController.bindHelpButton();
		// Pairs with the stats pause taken in StopTimersRunnable, so the play timer records a
		// resume mark.
		HumanPlayer.getInstance().getStats().resume();
	}
}
