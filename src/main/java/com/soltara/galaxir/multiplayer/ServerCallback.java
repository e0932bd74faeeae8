/*
 * Exactly one of these methods is called for each start of UdpClient, and it is called from
 * UdpClient's own thread.
 */
package com.soltara.galaxir.multiplayer;

/**
 * Told when UdpClient's socket is ready, or that it could not be opened.
 */
public interface ServerCallback {
	void onSuccess();

	void onError(Exception e);
}
