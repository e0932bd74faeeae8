package com.soltara.galaxir.game;

import android.content.DialogInterface;

final class HelpContinueListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Pressing Continue resumes the game, as cancelling the dialog does.
		ScreenController.resumeGame();
	}
}
