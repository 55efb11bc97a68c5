// Stand-in for Firebase Installations' com.google.firebase.installations.FirebaseInstallations, which
// no registry serves: it needs the default FirebaseApp, and makes this install's id once and keeps
// it in the app's preferences, as Firebase keeps its own.
package com.google.firebase.installations;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public final class FirebaseInstallations {
    private static FirebaseInstallations instance;

    private final SharedPreferences prefs;

    private FirebaseInstallations(FirebaseApp app) {
        prefs = app.getApplicationContext().getSharedPreferences("firebase_installations", 0);
    }

    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) instance = new FirebaseInstallations(FirebaseApp.getInstance());
        return instance;
    }

    public synchronized Task<String> getId() {
        String id = prefs.getString("fid", null);
        if (id == null) {
            // Gives 22 hex digits from a random UUID, where Firebase's own ids are 22 characters
            // of URL-safe base64.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
            prefs.edit().putString("fid", id).apply();
        }
        return Tasks.forResult(id);
    }
}
