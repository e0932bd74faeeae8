package com.soltara.galaxir.campaign;

import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.graphics.EmperorSprite;

/**
 * Adds the stored sprite to the game each time it runs.
 */
class MoveRunnable implements Runnable {
	final Season scenario;
	final GameModel game;
	final EmperorSprite	move;

	MoveRunnable(Season sc, GameModel game, EmperorSprite mv) {
		super();
		scenario = sc;
		this.game = game;
		move = mv;
	}

	public void run() {
		game.registerSpecialObject(move);
	}

}
