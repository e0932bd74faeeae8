/*
 * Acts only on a completed double tap, which it consumes by returning true. The events inside the
 * gesture and confirmed single taps return false, so the detector treats them as unhandled.
 */
package com.soltara.galaxir.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap on the game over screen leaves it, like the return text and Back.
 */
class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
	final GameOverActivity activity;

	DoubleTapListener(GameOverActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		activity.finishWithResult();
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}
}
