/*
 * Turns the push-notification REST interface into a callable Retrofit service, with one shared
 * client instance held by ClientHolder.
 */
package com.soltara.galaxir.retrofit;

import com.soltara.galaxir.activity.GalaxIRActivity;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class PushNotificationClient {
    public static PushNotificationClient getInstance() {
        return ClientHolder.instance;
    }
    PushNotificationClient(){}

    /**
     * Builds a new adapter and interceptor on every call, so the server URL is read again from
     * GalaxIRActivity's instance each time.
     */
    public PushNotificationRestService getService(){
        return buildAdapter().create(PushNotificationRestService.class);
    }

    private RestAdapter buildAdapter(){
        return new RestAdapter.Builder()
                .setEndpoint(GalaxIRActivity.getInstance().getServerUrl())
                .setRequestInterceptor(createInterceptor())
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
    }
    private RequestInterceptor createInterceptor() {
        return new ApiTokenInterceptor(this);
    }
}
