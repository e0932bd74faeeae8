/*
 * Declares the server's push-notification endpoints as Retrofit calls; each is asynchronous,
 * handing the raw response to the supplied callback instead of returning it.
 */
package com.soltara.galaxir.retrofit;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Path;

public interface PushNotificationRestService {
    /**
     * Links a device registration id to a username with a PUT.
     */
    @PUT("/notifications/clients/register/{registration_id}/{username}")
    void registerClient(@Path("registration_id") String registration_id, @Path("username") String username, Callback<Response> serverResponse);

    @DELETE("/notifications/clients/unregister/{registration_id}")
    void unregisterClient(@Path("registration_id") String registration_id, Callback<Response> serverResponse);

    /**
     * Asks the server to notify username, naming sender, through a GET.
     */
    @GET("/notifications/send/{username}/{sender}")
    void notifyUsername(@Path("username") String username, @Path("sender") String sender, Callback<Response> serverResponse);
}
