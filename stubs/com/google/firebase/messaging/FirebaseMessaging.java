// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessaging, which no
// registry serves: it needs the default FirebaseApp, and instead of registering with a server it
// makes one random token for the app and answers it through a play-services Task.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    /**
     * A new token each time the process starts, while Firebase's token stays the same across
     * launches until it is rotated or the app's data is cleared.
     */
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
