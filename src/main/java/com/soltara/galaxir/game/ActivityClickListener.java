/*
 * Click handler that returns to the main menu of the activity it was built with, passing false to
 * ScreenController.showMainMenu.
 */
package com.soltara.galaxir.game;

import android.view.View;

import com.soltara.galaxir.activity.GalaxIRActivity;

final class ActivityClickListener implements View.OnClickListener
{
	private final GalaxIRActivity activity;

	ActivityClickListener(GalaxIRActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ScreenController.showMainMenu(activity, false);
	}
}
