// Stand-in for the Google Analytics entry point (the short name "c" the app calls):
// a(Context) gives the instance for the application, a(String) the tracker for a tracking id.
package com.google.android.gms.b;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class c {
    private static c instance;
    private final Map<String, m> trackers = new HashMap<String, m>();

    private c() {}

    public static synchronized c a(Context context) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    public synchronized m a(String trackingId) {
        m tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new m(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }
}
