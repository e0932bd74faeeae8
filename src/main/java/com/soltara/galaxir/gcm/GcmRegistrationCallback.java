package com.soltara.galaxir.gcm;

/**
 * onRegistered may arrive on the caller's thread for a cached ID, or on a worker thread after a
 * new registration.
 */
public abstract interface GcmRegistrationCallback {
	public abstract void onError(Exception e);

	public abstract void onRegistered(String registrationId);
}
