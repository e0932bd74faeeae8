// Stand-in for the Google Analytics tracker (the short name "m" the app calls):
// b(boolean) and a(boolean) switch its two options, a(String) sets the screen name,
// a(Map) sends a hit. Sending a hit here writes it to the log with its screen.
package com.google.android.gms.b;

import android.util.Log;

import java.util.Map;

public class m {
    private final String trackingId;
    private String screenName;
    private boolean exceptionReporting;
    private boolean advertisingIdCollection;

    m(String trackingId) {
        this.trackingId = trackingId;
    }

    public void b(boolean enabled) {
        exceptionReporting = enabled;
    }

    public void a(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void a(String screenName) {
        this.screenName = screenName;
    }

    public void a(Map<String, String> hit) {
        Log.v("Analytics", trackingId + " [" + screenName + "] " + hit);
    }
}
