/*
 * Timer task that asks the game view to redraw; postInvalidate allows the call from the timer
 * thread.
 */
package com.soltara.galaxir.game;

import com.soltara.galaxir.game.view.GameTouchView;

import java.util.TimerTask;

final class RedrawTask extends TimerTask {

	final GameTouchView view;

	RedrawTask(GameTouchView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.postInvalidate();
	}
}
