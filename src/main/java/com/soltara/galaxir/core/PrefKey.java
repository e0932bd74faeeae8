/*
 * Lists setting keys; Prefs stores each under its constant name, so renaming one loses its saved
 * value.
 */
package com.soltara.galaxir.core;

public enum PrefKey {
	ENVIRONMENT, PLAYER_COUNTRY
}
