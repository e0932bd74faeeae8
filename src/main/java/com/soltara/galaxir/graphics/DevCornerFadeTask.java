/*
 * Timer task that lowers a StarfieldView's dev corner alpha by 2 and asks for a redraw on each
 * run, cancelling itself once alpha is 40 or less.
 */
package com.soltara.galaxir.graphics;

import java.util.TimerTask;

class DevCornerFadeTask extends TimerTask
{
	final StarfieldView view;

	DevCornerFadeTask( StarfieldView view )
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		if ( view.devCornerAlpha > 40 )
		{
			view.devCornerAlpha -= 2;
			view.postInvalidate();
		}
		else
		{
			cancel();
		}
	}
}
