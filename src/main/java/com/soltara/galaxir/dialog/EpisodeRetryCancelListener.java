package com.soltara.galaxir.dialog;

import android.content.DialogInterface;

final class EpisodeRetryCancelListener implements DialogInterface.OnCancelListener {
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Closes the objective dialog like the start button, but without the UI refresh.
		DialogFactory.dismissDialog(20);
	}

}
