package com.soltara.galaxir.game;

import android.content.DialogInterface;

final class HelpCancelListener implements DialogInterface.OnCancelListener
{
	@Override
	public void onCancel(DialogInterface dialog)
	{
		// Cancelling the dialog posts the same UI update as Continue.
		ScreenController.postUiUpdate();
	}
}
