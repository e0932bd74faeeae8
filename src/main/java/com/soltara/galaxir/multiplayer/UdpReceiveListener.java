/*
 * Implementations are called on UdpClient's receive thread, with the payload already decoded as
 * UTF-8.
 */
package com.soltara.galaxir.multiplayer;

/**
 * Receives each payload that UdpClient gets from the server.
 */
public interface UdpReceiveListener {
	void onReceive(String data);
}
