/*
 * Supplies a Retrofit request interceptor that stamps a fixed X-Api-Token header onto each
 * outgoing call.
 */
package com.soltara.galaxir.retrofit;

import retrofit.RequestInterceptor;
import retrofit.RequestInterceptor.RequestFacade;

// Adds the API token header to every request.
class ApiTokenInterceptor implements RequestInterceptor {
    final PushNotificationClient client;
    ApiTokenInterceptor(PushNotificationClient client) {
        this.client = client;
    }

    @Override
    public void intercept(RequestFacade request) {
        // Runs once for each request the adapter sends.
        request.addHeader("X-Api-Token", "API_TOKEN_PLACEHOLDER");
    }
}
