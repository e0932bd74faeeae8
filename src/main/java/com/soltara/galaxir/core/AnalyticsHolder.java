/*
 * Holds one shared Analytics object for this package.
 */
package com.soltara.galaxir.core;

class AnalyticsHolder {
	
	/**
	 * Created once, when this class is initialized on first access.
	 */
	public static final Analytics instance = new Analytics();
}
