/*
 * Holds the gameplay settings for a build variant, with one shared NormalVariant and one
 * StarVariant chosen by the running package's name. The base constructor calls setDefaults after
 * the field initializers have run, so each subclass override sets the final values.
 */
package com.soltara.galaxir.core;

import android.content.Context;

import com.soltara.galaxir.activity.GalaxIRActivity;

public class AppVariant {
	
	protected VariantType type;
	protected int startLevel = 1;
	protected int unitsPerTurn = 4;
	protected int maxLevel = 6;
	protected int lives = 2;
	protected int maxItems = 8;
	protected boolean adsEnabled = false;
	
	
	private static final AppVariant starVariant  = new StarVariant();
	private static final AppVariant normalVariant = new NormalVariant();
	
	AppVariant() {
		setDefaults();
	}
	
	protected void setDefaults() {}

	public VariantType getType() {
		return type;
	}
	
	public int getStartLevel() {
		return startLevel;
	}

	public int getUnitsPerTurn() {
		return unitsPerTurn;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public int getLives() {
		return lives;
	}
	
	public int getMaxItems() {
		return maxItems;
	}
	
	public boolean isAdsEnabled() {
		return adsEnabled;
	}
	
	public boolean isStar() {
		// Relies on type being set by a subclass's setDefaults; the base one leaves it null.
		return type.equals(VariantType.STAR);
	}

	public static AppVariant forCurrentPackage() {
		Context context = GalaxIRActivity.getContext();
		String packageName = context.getApplicationContext().getPackageName();
		
		AppVariant variant;
		if (packageName.equals("com.soltara.galaxir")) {
			variant = normalVariant;
		} else if (packageName.equals("com.soltara.galaxirstar")) {
			variant = starVariant;
		} else {
			// Any package other than the two known ones is treated as a setup error.
			throw new IllegalStateException("Invalid package name");
		}
		
		return variant;
	}
}
