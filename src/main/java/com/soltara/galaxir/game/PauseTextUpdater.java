/*
 * Runnable that writes the pause string into the tvPause text view and calls invalidate to have it
 * redrawn. The null check skips the update when the current layout has no such view.
 */
package com.soltara.galaxir.game;

import android.widget.TextView;

import com.soltara.galaxir.R;

class PauseTextUpdater implements Runnable
{
	private final GameModel game;

	PauseTextUpdater(GameModel game)
	{
		this.game = game;
	}

	@Override
	public void run()
	{
		TextView txt = (TextView) game.activity.findViewById(R.id.tvPause);
		if (txt != null)
		{
			txt.setText(game.activity.getText(R.string.pause));
			txt.invalidate();
		}
	}
}
