/* Stand-in for Google Analytics v3 for Android: the tracker only logs its hits under the tag "GAv3". */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class EasyTracker {
    private static final String TAG = "GAv3";
    private static final EasyTracker INSTANCE = new EasyTracker();

    private EasyTracker() {
    }

    public static EasyTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void activityStart(Activity activity) {
        Log.i(TAG, "activityStart " + activity.getClass().getSimpleName());
    }

    public void activityStop(Activity activity) {
        Log.i(TAG, "activityStop " + activity.getClass().getSimpleName());
    }

    /** Logs e.g. "event: category=location action=added label=z mapy". */
    public void send(Map<String, String> hit) {
        StringBuilder line = new StringBuilder(String.valueOf(hit.getOrDefault("hitType", "hit"))).append(':');
        for (Map.Entry<String, String> field : hit.entrySet()) {
            if (!field.getKey().equals("hitType")) {
                line.append(' ').append(field.getKey()).append('=').append(field.getValue());
            }
        }
        Log.i(TAG, line.toString());
    }
}
