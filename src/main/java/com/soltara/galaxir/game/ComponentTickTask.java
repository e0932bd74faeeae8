/*
 * Timer task that advances each planet of the given game model by one update on every run.
 */
package com.soltara.galaxir.game;

import com.soltara.galaxir.graphics.Planet;

import java.util.TimerTask;

final class ComponentTickTask extends TimerTask {

	final GameModel game;
	
	
	ComponentTickTask(GameModel game) {
		this.game = game;
	}



	@Override
	public void run() {
		for (Planet p : game.getPlanets()) {
			p.update();
		}
	}
}
