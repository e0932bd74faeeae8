/*
 * When the login wait dialog is cancelled, reports login result 1 to ScreenController.
 */
package com.soltara.galaxir.dialog;

import android.content.DialogInterface;

import com.soltara.galaxir.game.ScreenController;

final class WaitCancelListener implements DialogInterface.OnCancelListener
{
	public void onCancel(DialogInterface dialog)
	{
		ScreenController.onLoginResult(1);
	}
}
