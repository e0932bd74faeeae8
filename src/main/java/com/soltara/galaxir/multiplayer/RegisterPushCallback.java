/*
 * Retrofit callback for a push-notification registration. On success it logs the response and,
 * when notifyUser is set, shows the chosen notification mode's text in the owner's room view. On
 * failure it shows the push-notification error string instead, under the same flag, and logs the
 * RetrofitError.
 */
package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.R;
import com.soltara.galaxir.config.NotificationMode;
import com.soltara.galaxir.core.Logger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class RegisterPushCallback implements Callback
{

	final MultiplayerManager owner;
	final boolean notifyUser;
	final NotificationMode notificationMode;
	
	RegisterPushCallback(MultiplayerManager owner, boolean notifyUser, NotificationMode notificationMode)
	{
		this.owner = owner;
		this.notifyUser = notifyUser;
		this.notificationMode = notificationMode;
	}
	
	public void success(Object o, Response r)
	{
		// The body is cast to Response, so a call typed with any other body type throws
		// ClassCastException here.
		onRegistered((Response) o, r);
	}

	public void onRegistered(final Response result, final Response r)
	{
		if (notifyUser)
		{
			owner.roomView.displayMessage(notificationMode.getSelectedText(owner.activity));
		}
		Logger.logVerbose("register push notif client successfully." + result.toString());
	}

	public void failure(RetrofitError r)
	{
		if (notifyUser)
		{
			owner.roomView.displayMessage(owner.activity.getString(R.string.multi_push_notification_error));
		}
		Logger.logException(r);
	}
	
	
}
