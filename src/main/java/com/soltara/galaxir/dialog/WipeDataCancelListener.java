/*
 * Dialog button handler that only shows a toast saying the data wipe was cancelled.
 */
package com.soltara.galaxir.dialog;

import android.content.DialogInterface;

import com.soltara.galaxir.R;

final class WipeDataCancelListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogFactory.showToast(R.string.main_settings_wipe_data_cancel);
	}
}
