package com.soltara.galaxir.gcm;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.soltara.galaxir.core.Logger;

import java.io.IOException;

/**
 * Registers with GCM off the UI thread. The result string is only used for logging.
 */
class GcmRegisterTask extends AsyncTask<Void, Void, String> {
	final GcmRegistrar registrar;
	final Context context;

	GcmRegisterTask(GcmRegistrar registrar, Context context) {
		super();
		this.registrar = registrar;
		this.context = context;
	}

	@Override
	protected String doInBackground(Void... params) {
		Logger.logVerbose("start new GCM registration");
		String msg = "";
		try {
			// Falls back to an instance from this task's context if the registrar has none yet.
			if (registrar.gcm == null) {
				registrar.gcm = GoogleCloudMessaging.getInstance(context);
			}

			registrar.registrationId = registrar.gcm
					.register("YOUR_GCM_SENDER_ID");
			msg = "Device registered, registration ID="
					+ registrar.registrationId;

			// Persist the regID - no need to register again.
			registrar.storeRegistrationId(context, registrar.registrationId);

			// Both callbacks run on the worker thread, not the UI thread. The callback fires
			// after the ID is persisted, as its handlers read the stored ID.
			registrar.callback.onRegistered(registrar.registrationId);
		} catch (IOException ex) {
			// Only IOException is reported through onError. Other exceptions are not caught here.
			registrar.callback.onError(ex);
			msg = "Error :" + ex.getMessage();
		}
		return msg;
	}

	@Override
	protected void onPostExecute(String msg) {
		logResult(msg);
	}

	protected void logResult(String msg) {
		Logger.logVerbose("GCM registration result: " + msg);
	}

}
