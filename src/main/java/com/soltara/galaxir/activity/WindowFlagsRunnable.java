/*
 * Puts the game window back into full screen and keeps the screen on; as a Runnable it can be
 * posted to the thread that owns the window.
 */
package com.soltara.galaxir.activity;

import android.view.WindowManager;

class WindowFlagsRunnable implements Runnable {
    final GalaxIRActivity activity;

    WindowFlagsRunnable(GalaxIRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    	// Go full screen again and keep the screen on
    	activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    	// These two calls go through GalaxIRActivity.getInstance() rather than the activity field,
    	// so they act on whichever instance that returns.
    	GalaxIRActivity.getInstance().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);   
    	GalaxIRActivity.getInstance().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
