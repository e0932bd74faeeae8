/*
 * On the UI thread, shows the second tip in HelpDialog's shared dialog, marks it shown and stops
 * the game timers.
 */
package com.soltara.galaxir.game;

import com.soltara.galaxir.R;

final class HelpMessageRunnable implements Runnable
{
	@Override
	public void run()
	{
		HelpDialog.dialog.setMessage(HelpDialog.game.getActivity().getText(R.string.help2));
		HelpDialog.dialog.show();
		HelpDialog.secondHelpShown = true;
		ScreenController.stopTimers();
	}
}
