/*
 * Once a GCM registration id has been obtained, sends an unregister request for that id to the
 * push notification service, with UnregisterResponseCallback handling the reply. A registration
 * error is only logged.
 */
package com.soltara.galaxir.game;

import com.soltara.galaxir.core.Logger;
import com.soltara.galaxir.gcm.GcmRegistrationCallback;
import com.soltara.galaxir.retrofit.PushNotificationClient;

class GcmUnregisterCallback implements GcmRegistrationCallback
{
	private final GameModel game;

	GcmUnregisterCallback(GameModel game)
	{
		this.game = game;
	}

	@Override
	public void onRegistered(String gcmRegistrationId)
	{
		PushNotificationClient.getInstance().getService().unregisterClient(gcmRegistrationId, new UnregisterResponseCallback(this));
	}

	@Override
	public void onError(Exception e)
	{
		Logger.logException(e);
	}
}
