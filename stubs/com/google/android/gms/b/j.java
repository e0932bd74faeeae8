// Stand-in for Google Analytics' timing hit builder (the short name "j" the app calls):
// b(category), a(long millis), a(variable), c(label), then a() gives the hit's fields.
package com.google.android.gms.b;

import java.util.HashMap;
import java.util.Map;

public class j {
    private final Map<String, String> hit = new HashMap<String, String>();

    public j() {
        hit.put("type", "timing");
    }

    public j b(String category) {
        hit.put("category", category);
        return this;
    }

    public j a(long millis) {
        hit.put("time", String.valueOf(millis));
        return this;
    }

    public j a(String variable) {
        hit.put("variable", variable);
        return this;
    }

    public j c(String label) {
        hit.put("label", label);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(hit);
    }
}
