/*
 * Finishes a notification-mode change after GCM registration. On success the chosen mode is
 * applied through the spinner listener's manager, which contacts the push service only if the mode
 * differs. On failure the exception is logged and an error line is appended to the chat room.
 */
package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.R;
import com.soltara.galaxir.config.NotificationMode;
import com.soltara.galaxir.core.Logger;
import com.soltara.galaxir.gcm.GcmRegistrationCallback;

class PushRegistrationCallback implements GcmRegistrationCallback {
	final NotificationSpinnerListener parent;
	final NotificationMode notificationMode;
	PushRegistrationCallback(final NotificationSpinnerListener parent, final NotificationMode notificationMode) {
		this.parent = parent;
		this.notificationMode = notificationMode;
	}
	@Override
	public void onRegistered(final String newRegistrationId) {
		parent.owner.applyNotificationMode(notificationMode);
	}
	@Override
	public void onError(final Exception error) {
		Logger.logException(error);
		// Needs roomView to be set, which startMultiRoom does before the Settings tab can exist.
		parent.owner.roomView.appendServerMessage(parent.owner.activity.getString(R.string.multi_push_notification_gcm_registration_error));
	}
}
