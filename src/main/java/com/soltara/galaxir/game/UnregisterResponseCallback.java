/*
 * Handles the reply to a push unregister request: success logs a verbose message, and failure logs
 * the error.
 */
package com.soltara.galaxir.game;

import com.soltara.galaxir.core.Logger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UnregisterResponseCallback implements Callback
{
	private final GcmUnregisterCallback callback;

	UnregisterResponseCallback(GcmUnregisterCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void success(Object o, Response response)
	{
		// The cast assumes the response body is a Response; another type would throw
		// ClassCastException.
		handleResponse((Response) o, response);
	}

	public void handleResponse(Response response, Response response2)
	{
		Logger.logVerbose("Successfully unregistered from GCM notifications");
	}

	@Override
	public void failure(RetrofitError retrofitError)
	{
		Logger.logException(retrofitError);
	}

}
