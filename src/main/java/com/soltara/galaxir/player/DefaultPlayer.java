/*
 * Shared player instance whose id is the last index of PlanetSprite.planetBitmaps; AiPlayer and
 * Player.checkAutoEnd reach it through getInstance.
 */
package com.soltara.galaxir.player;

import com.soltara.galaxir.graphics.PlanetSprite;

public class DefaultPlayer extends Player {
	private static final int lastIndex = PlanetSprite.planetBitmaps.length -1;
	private static final DefaultPlayer instance = new DefaultPlayer(lastIndex);

	public DefaultPlayer(int playerId) {
		super(playerId, "DefaultPlayer");
	} 
	
	public static  DefaultPlayer getInstance() {
		return instance;
	}
}
