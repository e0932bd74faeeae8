/*
 * Sets the star variant's values: start at level 24, 8 units per turn, max level 6, 3 lives, 32
 * items, no ads.
 */
package com.soltara.galaxir.core;

final class StarVariant extends AppVariant {

	StarVariant() {
	}

	@Override
	protected void setDefaults() {
		type = VariantType.STAR;
		startLevel = 24;
		unitsPerTurn = 8;
		maxLevel = 6;
		lives = 3;
		maxItems = 32;
		adsEnabled = false;
	}
	
}
