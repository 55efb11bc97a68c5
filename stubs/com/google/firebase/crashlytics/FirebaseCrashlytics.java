// Stand-in for Firebase Crashlytics' com.google.firebase.crashlytics.FirebaseCrashlytics, which no
// registry serves: it needs the default FirebaseApp, and logs each exception it is given to record
// and each custom key it is given under the tag "FirebaseCrashlytics" while collection is enabled.
package com.google.firebase.crashlytics;

import android.util.Log;

import com.google.firebase.FirebaseApp;

public final class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    /**
     * Starts true on every run and takes effect at once; Crashlytics keeps this choice across
     * launches and can take its default from the app's manifest.
     */
    private boolean collectionEnabled = true;

    public static synchronized FirebaseCrashlytics getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void recordException(Throwable exception) {
        if (collectionEnabled) Log.w("FirebaseCrashlytics", "recordException", exception);
    }

    public void setCustomKey(String key, String value) {
        if (collectionEnabled) Log.i("FirebaseCrashlytics", "setCustomKey " + key + " = " + value);
    }
}
