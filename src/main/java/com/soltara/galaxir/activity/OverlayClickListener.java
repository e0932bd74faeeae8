/*
 * The action is fixed at construction. The public constructor leaves returnListener null, which
 * marks the main-menu case; the package constructor wraps a ReturnClickListener for the game-over
 * activity and passes each click to it.
 */
package com.soltara.galaxir.activity;

import android.view.View;

/**
 * Click on a text laid over a screen. On the main menu (no argument) it opens the publisher's page
 * in the market; on the game-over screen it returns from that screen.
 */
public class OverlayClickListener implements View.OnClickListener {

	private final View.OnClickListener returnListener;

	public OverlayClickListener() {
		this.returnListener = null;
	}

	OverlayClickListener(GameOverActivity activity) {
		this.returnListener = new ReturnClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		if (returnListener != null) {
			returnListener.onClick(v);
		} else {
			GalaxIRActivity.getInstance().openPublisherMarket();
		}
	}
}
