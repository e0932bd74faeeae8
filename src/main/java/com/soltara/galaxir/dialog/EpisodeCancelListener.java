package com.soltara.galaxir.dialog;

import android.content.DialogInterface;

final class EpisodeCancelListener implements DialogInterface.OnCancelListener {

	@Override
	public void onCancel(DialogInterface dialog) {
		// Closes the episode dialog, as playing an unlocked episode does.
		DialogFactory.dismissDialog(19);
	}

}
