/*
 * Touch listener for the menu's hidden dev corner: a press makes the corner fully opaque, a cancel
 * marks it displayed, and a release inside the top-right corner opens the dev corner screen while
 * the corner is visible. It returns true for every event, even when no menu view exists.
 */
package com.soltara.galaxir.game;

import android.view.MotionEvent;
import android.view.View;

import com.soltara.galaxir.activity.GalaxIRActivity;

final class DevCornerTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (ScreenController.menuView != null) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN :	
					ScreenController.menuView.setDevCornerAlpha(255);
					break;
					
				case MotionEvent.ACTION_CANCEL : 
					ScreenController.menuView.setDisplayDevCorner(true);
					break;
													
				case MotionEvent.ACTION_UP:							
					// release in the top-right 60px corner opens the dev corner
					if (ScreenController.menuView.isDevCornerVisible()) {
						// With a screen width of 800, x must exceed 740.
						if (event.getX() > ScreenController.game.getScreenWidth() - 60) {
							if (event.getY() < 60) {									
								ScreenController.showDevCorner(GalaxIRActivity.getInstance());
							}
						}
					}
					break;
			}
		}
		return true;
	}
}
