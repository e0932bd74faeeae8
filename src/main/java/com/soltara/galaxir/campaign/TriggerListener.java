package com.soltara.galaxir.campaign;

import com.soltara.galaxir.graphics.Planet;

/**
 * The triggers here act on event codes 1 and 0, and on destination.
 */
public interface TriggerListener {

	/**
	 * Called whenever an event is received by the game
	 */
	boolean onEvent(Planet sourcePlanet, int event, Planet destination);
}
