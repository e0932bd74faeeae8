package com.soltara.galaxir.game;

import android.content.DialogInterface;

final class HelpContinueListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Pressing Continue posts a UI update, same as cancelling the dialog.
		ScreenController.postUiUpdate();
	}
}
