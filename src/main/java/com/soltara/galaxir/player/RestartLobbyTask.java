package com.soltara.galaxir.player;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Logger;
import com.soltara.galaxir.game.ScreenController;

/**
 * Run on the UI thread. Closes dialog 4 before resuming; on any failure shows a message and
 * falls back to the main menu.
 */
final class RestartLobbyTask implements Runnable {
	final RemotePlayer remotePlayer;

	RestartLobbyTask(RemotePlayer remotePlayer) {
		this.remotePlayer = remotePlayer;
	}

	@Override
	public void run() {
		GalaxIRActivity.postDismissDialog(4);
		try {
			ScreenController.resumeOnlineGame();
		} catch (Exception e) {
			GalaxIRActivity.showMessage(R.string.multi_back_mito_room_impossible);
			ScreenController.showMainMenu(GalaxIRActivity.getInstance(), false);
			Logger.logError("Exception in restart multi lobby : " + e.getMessage(), e);
		}
	}
}
