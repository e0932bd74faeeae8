/*
 * Loads ship sprites and then planet bitmaps for the given game model when run, so this work can
 * be handed to another thread or handler as a Runnable.
 */
package com.soltara.galaxir.activity;

import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.graphics.PlanetSprite;
import com.soltara.galaxir.graphics.ShipSprite;

class GameLoadRunnable implements Runnable {
	final GalaxIRActivity activity;
	final GameModel game;
	
    GameLoadRunnable(GalaxIRActivity activity, GameModel game) {
        this.activity = activity;
        this.game = game;
    }

	@Override
	public void run() {
    	ShipSprite.loadSprites(game);
    	PlanetSprite.loadPlanetBitmaps(game);
    }
}
