/*
 * Provides static color tables for players: display names and color values indexed in the same
 * order, plus type codes. The names are read from string resources once, through the activity,
 * when the class is first initialized.
 */
package com.soltara.galaxir.core;

import android.graphics.Color;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;

public class ColorPalette {
	/**
	 * Same values as the first five ShipType codes, Easer through Hustler.
	 */
	public final static short[] typeCodes = {
		0, 8, 16, 24, 32
	};
	public final static String[] colorNames = {
		GalaxIRActivity.getResourceString(R.string.color_blue), GalaxIRActivity.getResourceString(R.string.color_red), 
		GalaxIRActivity.getResourceString(R.string.color_green), GalaxIRActivity.getResourceString(R.string.color_yellow), 
		GalaxIRActivity.getResourceString(R.string.color_magenta), GalaxIRActivity.getResourceString(R.string.color_pink), 
		GalaxIRActivity.getResourceString(R.string.color_darkblue), GalaxIRActivity.getResourceString(R.string.color_orange)
	};
	
	public final static int colorBlue = Color.parseColor("#0066CC");
	public final static int colorRed = Color.parseColor("#aa0000");
	public final static int colorGreen = Color.parseColor("#008833");
	public final static int colorYellow = Color.parseColor("#bbbb00");
	public final static int colorMagenta = Color.parseColor("#8320b0");
	public final static int colorPink = Color.parseColor("#e01a6e");
	public final static int colorDarkBlue = Color.parseColor("#1f26af");
	public final static int colorOrange = Color.parseColor("#ca5b24");
	
	/**
	 * Indexes 0–7 line up with colorNames; the ninth entry, gray, has no name there.
	 */
	public final static int[] playerColors = new int[] {
		colorBlue, colorRed, colorGreen, colorYellow, colorMagenta, colorPink, 
			colorDarkBlue, colorOrange, Color.GRAY
	};
}
