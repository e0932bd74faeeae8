/*
 * Holds a GameModel so that run can reach its activity field. The activity is read when the
 * runnable runs, not when it is built.
 */
package com.soltara.galaxir.game;

class GameMainMenuRunnable implements Runnable
{
	private final GameModel game;

	GameMainMenuRunnable(GameModel game)
	{
		this.game = game;
	}

	@Override
	public void run()
	{
		// Running this shows the main menu for the model's own activity.
		ScreenController.showMainMenu(game.activity, false);
	}
}
