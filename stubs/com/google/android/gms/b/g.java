// Stand-in for Google Analytics' event hit builder (the short name "g" the app calls):
// a(category), b(action), c(label), then a() gives the hit's fields.
package com.google.android.gms.b;

import java.util.HashMap;
import java.util.Map;

public class g {
    private final Map<String, String> hit = new HashMap<String, String>();

    public g() {
        hit.put("type", "event");
    }

    public g a(String category) {
        hit.put("category", category);
        return this;
    }

    public g b(String action) {
        hit.put("action", action);
        return this;
    }

    public g c(String label) {
        hit.put("label", label);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(hit);
    }
}
