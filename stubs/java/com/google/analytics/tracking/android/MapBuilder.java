/* Stand-in for Google Analytics v3 for Android: builds a hit as a map of fields. */
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapBuilder {
    private final Map<String, String> fields = new LinkedHashMap<>();

    private MapBuilder set(String key, Object value) {
        if (value != null) {
            fields.put(key, String.valueOf(value));
        }
        return this;
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder().set("hitType", "event").set("category", category).set("action", action)
                .set("label", label).set("value", value);
    }

    public Map<String, String> build() {
        return new LinkedHashMap<>(fields);
    }
}
