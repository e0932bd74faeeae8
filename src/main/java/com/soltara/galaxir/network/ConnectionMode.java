/*
 * Two constants with lower-case names, one for each side of a game.
 */
package com.soltara.galaxir.network;

/**
 * Which side of an online game this device is: the host generates the map, the guest loads it.
 */
public enum ConnectionMode {
	host, guest
}
