/*
 * Wraps the manager's own callback. On success the manager becomes a UDP listener before the
 * wrapped callback is told; on failure the error is logged and passed on unchanged.
 */
package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.core.Logger;

/**
 * Once the UDP socket is ready, registers the manager for the owner sync and passes the news on.
 */
class SlaveServerCallback implements ServerCallback {

	final MultiplayerManager owner;
	final ServerCallback ownerCallback;

	SlaveServerCallback(MultiplayerManager owner, ServerCallback ownerCallback) {
		this.owner = owner;
		this.ownerCallback = ownerCallback;
	}

	@Override
	public void onSuccess() {
		// Added before the owner hears of success, so no payload arriving after that point is
		// missed. An equal listener already in the list is replaced.
		UdpClient.getInstance().addListener(owner);
		ownerCallback.onSuccess();
	}

	@Override
	public void onError(Exception e) {
		Logger.logError("startUdpServer(): impossible to open the UDP socket", e);
		ownerCallback.onError(e);
	}
}
