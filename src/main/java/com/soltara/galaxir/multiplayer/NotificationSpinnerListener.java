/*
 * Handles a pick in the push-notification spinner. It logs an analytics click and maps the
 * position to a NotificationMode by ordinal. When Play Services is available it registers with
 * GCM, and the callback then applies the mode through the manager. Otherwise only the Play
 * Services check runs and the mode is left unchanged here.
 */
package com.soltara.galaxir.multiplayer;

import android.view.View;
import android.widget.AdapterView;

import com.soltara.galaxir.config.NotificationMode;
import com.soltara.galaxir.core.Analytics;
import com.soltara.galaxir.core.Utils;
import com.soltara.galaxir.gcm.GcmRegistrar;

class NotificationSpinnerListener implements AdapterView.OnItemSelectedListener {
	final MultiplayerManager owner;
	NotificationSpinnerListener(final MultiplayerManager owner) {
		this.owner = owner;
	}
	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "MULTI/ONLINE/SETTINGS/NOTIF");
		// The position must be below the number of enum constants, or this throws
		// ArrayIndexOutOfBoundsException.
		final NotificationMode notificationMode = NotificationMode.values() [position];
		if (Utils.isPlayServicesAvailable(owner.activity)) {
			GcmRegistrar registrar = new GcmRegistrar();
			registrar.register(owner.activity, new PushRegistrationCallback (this, notificationMode));
		}
		else {
			Utils.checkPlayServices( owner.activity);
		}
	}
	@Override
	public void onNothingSelected(final AdapterView<?> parent) {}
}
