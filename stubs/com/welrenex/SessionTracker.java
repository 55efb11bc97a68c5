// Part of the stand-in for the WelreNex ads SDK, which no registry serves: tracks the impression of
// a session's ad, which it logs.
package com.welrenex;

import android.util.Log;

public final class SessionTracker {
    private SessionTracker() {
    }

    public static void track(int session) {
        Log.i("WelreNex", "impression of ad session " + session);
    }
}
