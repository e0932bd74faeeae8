/*
 * Captures an EmperorSprite with its game and a Season when built, and makes the
 * registerSpecialObject call only when run. OwnerIconRunnable does the same for a
 * ProjectileSprite.
 */
package com.soltara.galaxir.campaign;

import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.graphics.EmperorSprite;

/**
 * Adds the stored sprite to the game each time it runs.
 */
class PlanetIconRunnable implements Runnable {
	final Season scenario;
	final GameModel game;
	final EmperorSprite planetIcon;

	PlanetIconRunnable(Season sc, GameModel game, EmperorSprite planetIcon) {
		super();
		scenario = sc;
		this.game = game;
		this.planetIcon = planetIcon;
	}

	public void run() {
		game.registerSpecialObject(planetIcon);
	}

}
