package com.soltara.galaxir.campaign;

import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.graphics.ProjectileSprite;

class OwnerIconRunnable implements Runnable {

	final Season scenario;
	final GameModel game;
	final ProjectileSprite icon;

	OwnerIconRunnable(Season sc, GameModel game, ProjectileSprite icon) {
		super();
		scenario = sc;
		this.game = game;
		this.icon = icon;
	}

	public void run() {
		game.registerSpecialObject(icon);
	}

}
