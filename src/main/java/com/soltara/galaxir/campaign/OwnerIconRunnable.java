package com.soltara.galaxir.campaign;

import com.soltara.galaxir.game.GameModel;
import com.soltara.galaxir.graphics.ProjectileSprite;

class ActionRunnable implements Runnable {

	final Season scenario;
	final GameModel game;
	final ProjectileSprite action;

	ActionRunnable(Season sc, GameModel game, ProjectileSprite action) {
		super();
		scenario = sc;
		this.game = game;
		this.action = action;
	}

	public void run() {
		game.registerSpecialObject(action);
	}

}
