/*
 * Sets the normal variant's values: start at level 1, 4 units per turn, max level 6, 2 lives, 8
 * items, no ads.
 */
package com.soltara.galaxir.core;

final class NormalVariant extends AppVariant {

	NormalVariant() {
	}
	
	@Override
	protected void setDefaults() {
		type = VariantType.NORMAL;
		startLevel = 1;
		unitsPerTurn = 4;
		maxLevel = 6;
		lives = 2;
		maxItems = 8;
		adsEnabled = false;
	}

}
