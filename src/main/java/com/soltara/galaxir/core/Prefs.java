/*
 * Reads and writes string settings in the SharedPreferences file of whichever package the running
 * variant belongs to, opened through a package context so either build's file can be reached.
 * Settings are keyed by PrefKey names, and enum settings are stored as constant names and parsed
 * back with a fallback default.
 */
package com.soltara.galaxir.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.soltara.galaxir.activity.GalaxIRActivity;

public class Prefs {
	
	/**
	 * True exactly when the normal package is installed, regardless of which variant is running.
	 */
	public static boolean hasLegacyPrefs(Context context) {
		return getNormalPrefs(context) != null;
	}
	
	public static SharedPreferences getPrefs() {
		return getCurrentPrefs(GalaxIRActivity.getContext());
	}
	
	public static SharedPreferences getCurrentPrefs(Context context) {
		SharedPreferences prefs = null;
		AppVariant variant = AppVariant.forCurrentPackage();
		if (variant.isStar()) {
			prefs = getStarPrefs(context);
		} else {
			prefs = getNormalPrefs(context);
		}
		return prefs;
	}

	private static SharedPreferences getNormalPrefs(Context context) {
		return openPrefs(context, "com.soltara.galaxir", "GalaxIRUserPrefs");
	}

	private static SharedPreferences getStarPrefs(Context context) {
		return openPrefs(context, "com.soltara.galaxirstar", "GalaxIRStarUserPrefs");
	}
	
	private static SharedPreferences openPrefs(Context context, String prefPackage, String prefFile) {
		return openPackagePrefs(context, prefPackage, prefFile);
	}

	// Preferences stored by the given package; null if that package is not installed
	public static SharedPreferences openPackagePrefs(Context context, String prefPackage, String prefFile) {
		SharedPreferences prefs = null;
		try {
			// The flag lifts security restrictions on creating another package's context, so
			// either build can open the other's preferences.
			prefs = context.getApplicationContext().createPackageContext(prefPackage, Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences(prefFile, Context.MODE_PRIVATE);
		} catch (PackageManager.NameNotFoundException e) { }
		return prefs;
	}
	
	@SuppressWarnings("unchecked")
	public static <T extends Enum<?>> T getEnumSetting(PrefKey key, T defaultEnum) {
		// With nothing stored, the empty string makes valueOf throw; that is logged and the
		// default returned, as for any name no longer in the enum.
		String setting = getSetting(key, "");
		try {
		    defaultEnum = (T) Enum.valueOf(defaultEnum.getClass(), setting);
		} catch (Exception ex) {
			Logger.logException(ex);
		}
		return defaultEnum;
	}
	
	public static void setSetting(PrefKey key, String value) {
		Context context = GalaxIRActivity.getContext();
		SharedPreferences prefs = getCurrentPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key.name(), value);
		// commit writes synchronously before returning.
		editor.commit();			
	}
	
	public static String getSetting(PrefKey key, String defaultValue) {
		SharedPreferences prefs = getPrefs();
		return prefs.getString(key.name(), defaultValue);
	}
 
}
