/*
 * Button handler with an empty body; pressing it runs no code.
 */
package com.soltara.galaxir.dialog;

import android.content.DialogInterface;

final class NoOpCloseClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
