/*
 * Cancel handler that takes no action when the dialog is cancelled.
 */
package com.soltara.galaxir.dialog;

import android.content.DialogInterface;

final class NoOpCancelListener implements DialogInterface.OnCancelListener {
	@Override
	public void onCancel(DialogInterface dialog) {}
}
