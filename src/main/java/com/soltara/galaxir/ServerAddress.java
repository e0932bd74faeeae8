/*
 * Each constant fixes a host, a TCP port and a push base URL, read through the three getters. Both
 * constants use port 8887. LOCAL's URL names port 8889 explicitly, while PRODUCTION's names no
 * port.
 */
package com.soltara.galaxir;

/**
 * The servers the app talks to, chosen by the ENVIRONMENT preference (PRODUCTION by default): the
 * game server's host and TCP port (its UDP port, 8888, is given by the callers) and the push
 * server's base URL.
 */
public enum ServerAddress {
	PRODUCTION("server.example.com", 8887, "http://server.example.com"),
	LOCAL("127.0.0.1", 8887, "http://127.0.0.1:8889");

	private final String host;
	private final int port;
	private final String url;

	ServerAddress(String host, int port, String url) {
		this.host = host;
		this.port = port;
		this.url = url;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public String getUrl() {
		return url;
	}
}
