/*
 * When run, sets FLAG_FORCE_NOT_FULLSCREEN and adds FLAG_KEEP_SCREEN_ON on the window of the
 * current GalaxIRActivity instance, so screen decorations stay shown and the screen stays on.
 */
package com.soltara.galaxir.activity;

import android.view.WindowManager;

/**
 * Set GalaxIRActivity flags.
 */
class WindowFlagsTask implements Runnable
{
	final GalaxIRActivity activity;
	
	WindowFlagsTask(GalaxIRActivity activity)
	{
		this.activity = activity;
	}
	
	public void run()
	{
		GalaxIRActivity.getInstance().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		GalaxIRActivity.getInstance().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
