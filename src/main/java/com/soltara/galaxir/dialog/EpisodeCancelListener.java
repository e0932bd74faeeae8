package com.soltara.galaxir.dialog;

import android.content.DialogInterface;

final class EpisodeCancelListener implements DialogInterface.OnCancelListener {

	@Override
	public void onCancel(DialogInterface dialog) {
		// Shows the same message as playing an unlocked episode.
		DialogFactory.showMessage(19);
	}

}
