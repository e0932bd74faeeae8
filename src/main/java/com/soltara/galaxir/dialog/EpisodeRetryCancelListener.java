package com.soltara.galaxir.dialog;

import android.content.DialogInterface;

final class EpisodeRetryCancelListener implements DialogInterface.OnCancelListener {
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Closes the objective dialog like the start button, but without resuming the game.
		DialogFactory.dismissDialog(20);
	}

}
