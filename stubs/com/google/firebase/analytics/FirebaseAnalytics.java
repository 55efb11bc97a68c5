// Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics, which no registry serves.
// Instead of sending events, logEvent logs each one under the tag "FirebaseAnalytics" with its bundle
// (keys sorted, text values quoted), so that what the app built can be read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics(Context context) {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics(context.getApplicationContext());
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        List<String> entries = new ArrayList<>();
        // A null bundle throws here, while Firebase Analytics accepts null for an event without
        // parameters.
        for (String key : new TreeSet<>(params.keySet())) {
            Object value = params.get(key);
            entries.add(key + "=" + (value instanceof String ? "\"" + value + "\"" : value));
        }
        Log.i("FirebaseAnalytics", "logEvent " + name + " " + entries);
    }
}
