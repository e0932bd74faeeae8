/*
 * Captures a ProjectileSprite, its game and a Season when built, and passes the sprite to
 * GameModel.registerSpecialObject each time the runnable is run.
 */
package com.soltara.galaxir.campaign;

import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.graphics.ProjectileSprite;

class OwnerIconRunnable implements Runnable {

	final Season scenario;
	final GameModel game;
	final ProjectileSprite ownerIcon;

	OwnerIconRunnable(Season sc, GameModel game, ProjectileSprite ownerIcon) {
		super();
		scenario = sc;
		this.game = game;
		this.ownerIcon = ownerIcon;
	}

	public void run() {
		game.registerSpecialObject(ownerIcon);
	}

}
