// Stand-in for the Google Analytics tracker: enableExceptionReporting and
// enableAdvertisingIdCollection switch its two options, setScreenName sets the screen name,
// send(Map) sends a hit. Sending a hit here writes it to the log with its screen.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;
    private boolean exceptionReporting;
    private boolean advertisingIdCollection;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enabled) {
        exceptionReporting = enabled;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        // Only logs the hit under tag Analytics; the library queues it for dispatch to Google
        // Analytics.
        Log.v("Analytics", trackingId + " [" + screenName + "] " + hit);
    }
}
