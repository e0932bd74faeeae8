/*
 * Long-press handler that posts dialog id 21 to the activity. Returning false leaves the press
 * unconsumed, so a click listener on the same view still runs on release.
 */
package com.soltara.galaxir.game;

import android.view.View;

import com.soltara.galaxir.activity.GalaxIRActivity;

final class LongPressListener implements View.OnLongClickListener
{
	@Override
	public boolean onLongClick(View view)
	{
		GalaxIRActivity.postShowDialog(21);
		return false;
	}
}
