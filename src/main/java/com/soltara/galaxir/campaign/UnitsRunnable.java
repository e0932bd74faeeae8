/*
 * Registers with the game, as a special object, every radar icon stored as a value in the
 * scenario's positionedSprites map.
 */
package com.soltara.galaxir.campaign;

import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.graphics.RadarIcon;

class UnitsRunnable implements Runnable {
	final Season scenario;
	final GameModel game;

	UnitsRunnable(Season sc, GameModel game) {
		super();
		scenario = sc;
		this.game = game;
	}

	public void run() {
		for (RadarIcon icon : scenario.positionedSprites.values()) {
			game.registerSpecialObject(icon);
		}
	}
}
