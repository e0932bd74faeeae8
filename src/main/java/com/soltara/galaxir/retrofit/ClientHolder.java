package com.soltara.galaxir.retrofit;

// Lazily initialized singleton holder.
class ClientHolder {
    /**
     * getInstance always returns this object, built once when the class first initializes.
     */
    final static PushNotificationClient instance = new PushNotificationClient();
}
