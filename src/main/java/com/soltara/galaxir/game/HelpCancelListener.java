package com.soltara.galaxir.game;

import android.content.DialogInterface;

final class HelpCancelListener implements DialogInterface.OnCancelListener
{
	@Override
	public void onCancel(DialogInterface dialog)
	{
		// Cancelling the dialog resumes the game, as Continue does.
		ScreenController.resumeGame();
	}
}
