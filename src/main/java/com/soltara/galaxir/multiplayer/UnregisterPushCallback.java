/*
 * Retrofit callback for removing push-notification registration. On success it logs the response
 * and, if notifyUser is set, shows the text for the DISABLED notification mode in the owner's room
 * view. On failure it shows the push-notification error string under the same flag and logs the
 * RetrofitError.
 */
package com.soltara.galaxir.multiplayer;

import com.soltara.galaxir.R;
import com.soltara.galaxir.config.NotificationMode;
import com.soltara.galaxir.core.Logger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UnregisterPushCallback implements Callback
{
	
	final MultiplayerManager owner;
	final boolean notifyUser;
	
	
	UnregisterPushCallback(MultiplayerManager owner, boolean notifyUser)
	{
		this.owner = owner;
		this.notifyUser = notifyUser;
	}
	
	public void success(Object o, Response r)
	{
		// The body is cast to Response, so a call typed with any other body type throws
		// ClassCastException here.
		onUnregistered((Response) o, r);
	}

	public void onUnregistered(final Response result, final Response r)
	{
		if (notifyUser)
		{
			owner.roomView.displayMessage(NotificationMode.DISABLED.getSelectedText(owner.activity));
		}
		Logger.logVerbose("unregister push notif client successfully." + result.toString());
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
