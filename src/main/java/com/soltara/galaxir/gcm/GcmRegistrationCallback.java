/*
 * Receives the outcome of GcmRegistrar.register: either an ID or the failure.
 */
package com.soltara.galaxir.gcm;

public interface GcmRegistrationCallback {
	void onError(Exception e);

	void onRegistered(String registrationId);
}
