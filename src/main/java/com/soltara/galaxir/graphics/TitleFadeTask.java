/*
 * Timer task that advances a TitleScreen's fade on each run and cancels itself once the screen is
 * no longer alive.
 */
package com.soltara.galaxir.graphics;

import java.util.TimerTask;

class TitleFadeTask extends TimerTask
{
	final TitleScreen screen;

	TitleFadeTask( TitleScreen screen )
	{
		this.screen = screen;
	}

	@Override
	public void run()
	{
		screen.update();
		
		if ( !screen.isAlive() )
			cancel();
			
	}
}
