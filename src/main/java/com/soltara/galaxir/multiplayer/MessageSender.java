/*
 * Send failures are thrown to the caller as IOException, not handled here.
 */
package com.soltara.galaxir.multiplayer;

import java.io.IOException;

/**
 * The link a ChatManager sends its lines through: the server's TCP connection or Bluetooth.
 */
public interface MessageSender {
	void send(String message) throws IOException;
}
