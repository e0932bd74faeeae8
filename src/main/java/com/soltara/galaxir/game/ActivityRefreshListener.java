/*
 * Click handler that asks the current GalaxIRActivity instance, looked up on every click, to
 * refresh its display.
 */
package com.soltara.galaxir.game;

import android.view.View;

import com.soltara.galaxir.activity.GalaxIRActivity;

final class ActivityRefreshListener implements View.OnClickListener
{
	@Override
	public void onClick(View v)
	{
		GalaxIRActivity.getInstance().refreshDisplay();
	}
}
