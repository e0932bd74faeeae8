/*
 * Server callback for an accepted invite: on success it sends an echo and an invite cancel through
 * the multiplayer manager, then a semicolon-separated status line with the login over the TCP
 * client. Send failures are only logged. A start error shows the shared UDP error message.
 */
package com.soltara.galaxir.game;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.multiplayer.ServerCallback;
import com.soltara.galaxir.multiplayer.TcpClient;
import com.soltara.galaxir.core.Logger;

import java.io.IOException;

final class InviteAcceptedCallback implements ServerCallback {
	
	@Override
	public void onSuccess() {				
		try {
			ScreenController.remoteClient.sendEcho();
			ScreenController.remoteClient.sendInviteCancel();
			TcpClient.getInstance().send("12;" + ScreenController.game.getLogin() + ";2");
		} catch (IOException e) {
			Logger.logError("proceedInviteAccepted()  impossible to send status", e);
		}
	}


	@Override
	public void onError(Exception e) {
		GalaxIRActivity.showError(RemoteServerStartCallback.UDP_START_ERROR);
	}
}
