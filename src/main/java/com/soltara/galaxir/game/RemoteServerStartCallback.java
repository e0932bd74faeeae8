/*
 * Server callback used when a remote game's server starts: on success it sends an echo, then the
 * saved room state through the multiplayer manager. Any exception there, or a start error, shows
 * the shared UDP error text, which the invite callback also uses.
 */
package com.soltara.galaxir.game;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.multiplayer.ServerCallback;
import com.soltara.galaxir.core.Logger;

final class RemoteServerStartCallback implements ServerCallback {
	
	static final String UDP_START_ERROR = "Impossible to start UDP server. Please contact me at contact@games.example";
	
	@Override
	public void onSuccess() {
		try {
			ScreenController.remoteClient.sendEcho();
			ScreenController.remoteClient.sendRoomInfo(ScreenController.savedState);
		} catch (Exception e) {
			Logger.logError("startRemoteGame() : impossible to start server " + e.getMessage(), e);
			GalaxIRActivity.showError(UDP_START_ERROR);
		}
	}

	
	@Override
	public void onError(Exception e) {
		GalaxIRActivity.showError(UDP_START_ERROR);
	}

}
