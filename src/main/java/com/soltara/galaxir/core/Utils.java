/*
 * Provides assorted static helpers: digit grouping for display, dp and dimension conversions, SDK
 * version checks, navigation key detection and Google Play services checks. The Play services
 * methods all treat status 0 as available and differ only in how they react to other statuses.
 */
package com.soltara.galaxir.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;

public class Utils {
	
	// Groups the digits by three, separated by spaces
	public static String formatMoney(int number) {
		return formatNumber(number);
	}

	public static String formatNumber(int number) {
		String formatted = "";
		String numberString = Integer.toString(number);
		int len = numberString.length();
		// A negative number needs more than four characters before a group is split off, so the
		// minus sign never stands alone: -1234 becomes "-1 234", while -123 stays "-123".
		while (len > (number < 0 ? 4 : 3)) {
			// Each pass moves the last three digits to the front of the result, e.g. 1234567
			// yields " 567", then " 234 567", and the leftover "1" gives "1 234 567".
			formatted = " " + numberString.substring(len-3, len) + formatted;
			numberString = numberString.substring(0, len-3);
			len = numberString.length();
		}
		formatted = numberString + formatted;
		return formatted;
	}
	
	public static float dpToPx(Context context, float dp) {
		// Scales by screen density, e.g. 10dp is 20px at density 2.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	public static float getDimenPixels(Context context, int id) {
		return context.getResources().getDimensionPixelSize(id);
	}

	public static void setNormalTextSize(TextView view, int resourceId) {
		// Pixel units are used because getDimension already returns pixels, so the size is not
		// scaled twice.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getResources().getDimension(R.dimen.txt_size_normal));
	}
	
	public static boolean isSdkAtLeast(int sdkVersion) {
		return android.os.Build.VERSION.SDK_INT >= sdkVersion;
	}

	public static boolean isHoneycombOrLater() {
		return isSdkAtLeast(android.os.Build.VERSION_CODES.HONEYCOMB);
	}

	public static boolean isIceCreamSandwichOrLater() {
		return isSdkAtLeast(android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH);
	}
	
	public static int getNavigationBarHeight(Context context) {
		Resources resources = context.getResources();
		// Looks up the platform's own dimension by name; returns 0 when the device defines none.
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return resources.getDimensionPixelSize(resourceId);
		}
		return 0;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static boolean hasSoftNavigationKeys(Context context) {
		if (isIceCreamSandwichOrLater()) {
			boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
			boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
			// Counts as soft keys only when the device has neither a hardware menu key nor a back
			// key; before Ice Cream Sandwich the answer is always false.
			return !hasMenuKey && !hasBackKey;
		} else {
			return false;
		}
	}
	
	// Shows the recovery dialog when Play services are missing but recoverable
	public static void checkPlayServices(GalaxIRActivity activity) {
		int servicesAvailable = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		if (servicesAvailable != 0) {
			// Otherwise the failure is only logged at debug level, which Logger currently never
			// writes.
			if (com.google.android.gms.common.GooglePlayServicesUtil.isUserRecoverableError(servicesAvailable)) {
				com.google.android.gms.common.GooglePlayServicesUtil.getErrorDialog(servicesAvailable, activity, 9000).show();
			} else {
				Logger.logDebug("This device is not supported.");
			}
		}
	}
	
	public static boolean isPlayServicesUsable(GalaxIRActivity activity) {
		int servicesAvailable = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		// Usable means available now or fixable by the user, unlike isPlayServicesAvailable, which
		// requires status 0.
		return servicesAvailable == 0 || com.google.android.gms.common.GooglePlayServicesUtil.isUserRecoverableError(servicesAvailable);
	}
	
	public static boolean isPlayServicesAvailable(GalaxIRActivity activity) {
		int servicesAvailable = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		return servicesAvailable == 0;
	}	
 
}
