package com.soltara.galaxir.campaign;

import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.graphics.EmperorSprite;

/**
 * Adds the stored sprite to the game each time it runs.
 */
class PlanetIconRunnable implements Runnable {
	final Season scenario;
	final GameModel game;
	final EmperorSprite icon;

	PlanetIconRunnable(Season sc, GameModel game, EmperorSprite icon) {
		super();
		scenario = sc;
		this.game = game;
		this.icon = icon;
	}

	public void run() {
		game.registerSpecialObject(icon);
	}

}
