/*
 * Gets a GCM registration ID for the device. It reuses an ID saved in shared preferences when that
 * ID was stored under the current app versionCode, and otherwise registers on a background task.
 * register must run first, because it sets the gcm instance and callback that the background task
 * uses and the registrationId field that the task fills in. The ID and the versionCode are written
 * together, so an app update invalidates the saved ID and forces a fresh registration.
 */
package com.soltara.galaxir.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Logger;
import com.soltara.galaxir.core.StringUtils;

public class GcmRegistrar {
	GoogleCloudMessaging gcm;
	GcmRegistrationCallback callback;
	String registrationId;

	public void register(Activity activity, GcmRegistrationCallback callback) {
		this.gcm = GoogleCloudMessaging.getInstance(activity);
		this.callback = callback;
		Context context = activity.getApplicationContext();

		registrationId = getStoredRegistrationId(context);
		if (StringUtils.isEmpty(registrationId)) {
			registerInBackground(context);
		} else {
			Logger.logVerbose("GCM registration_id=" + registrationId);
			// With a usable stored ID the callback fires at once on the calling thread, before
			// register returns.
			this.callback.onRegistered(registrationId);
		}
	}

	public static String getStoredRegistrationId(Context context) {
		final SharedPreferences prefs = getPreferences(context);
		String registrationId = prefs.getString("registration_id", "");
		if (StringUtils.isEmpty(registrationId)) {
			Logger.logVerbose("Registration not found.");
			return "";
		}
		// Check if app was updated; if so, the stored registration ID
		// is not used.
		int registeredVersion = prefs.getInt("appVersion",
				Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		// Because the default is Integer.MIN_VALUE, an ID saved without a version counts as a
		// mismatch and yields "".
		if (registeredVersion != currentVersion) {
			Logger.logVerbose("App version changed.");
			return "";
		}
		return registrationId;
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(GalaxIRActivity.class
				.getSimpleName(), Context.MODE_PRIVATE);
	}

	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup is for the app's own package; a failure is rethrown as an unchecked
			// exception.
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	private void registerInBackground(Context context) {
		GcmRegisterTask task = new GcmRegisterTask(this, context);
		task.execute(null, null, null);
	}

	// Stores the registration ID and app versionCode in the application's
	// {@code SharedPreferences}.
	void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getPreferences(context);
		int appVersion = getAppVersion(context);
		Logger.logVerbose("Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("registration_id", regId);
		editor.putInt("appVersion", appVersion);
		// commit writes synchronously; the background task calls this method off the UI thread.
		editor.commit();
	}
}
