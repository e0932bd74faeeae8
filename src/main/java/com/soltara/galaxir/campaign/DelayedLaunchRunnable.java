package com.soltara.galaxir.campaign;

import com.soltara.galaxir.graphics.GlowCircle;
import com.soltara.galaxir.graphics.Planet;

import java.util.Timer;

class DelayedLaunchRunnable implements Runnable {
	final TakinosTrigger owner;
	final Planet location;
	Timer timer;

	DelayedLaunchRunnable(TakinosTrigger owner, Planet location) {
		super();
		this.owner = owner;
		this.location = location;
	}

	/**
	 * Clears power and attacks on every planet, then declares the win 3000 ms later from a Timer
	 * thread, which ends after it.
	 */
	public void run() {
		owner.game.addMapObject(new GlowCircle(location.getCenterX(), location.getCenterY(), 1000));
		// remove everything on the galaxy
		for (Planet p : owner.game.getPlanets()) {
			p.setPower(0);
			p.stopAttack();
		}
		timer = new Timer();
		timer.schedule(new DelayedHumanTask(this), 3000);
	}
}
