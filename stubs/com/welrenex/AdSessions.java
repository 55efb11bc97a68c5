// Part of the stand-in for the WelreNex ads SDK, which no registry serves: the loaded ads by their
// session number. load fills a new session with a placeholder ad, as the SDK does before it starts
// its postitial screen (com.welrenex.activities.PostitialActivity) with the session number in the
// extra LOADED_AD.
package com.welrenex;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdSessions {
    private static final Map<Integer, AdSpace> sessions = new ConcurrentHashMap<>();
    private static final AtomicInteger last = new AtomicInteger();

    private AdSessions() {
    }

    /** Loads a placeholder ad into a new session and answers its number. */
    public static int load() {
        int session = last.incrementAndGet();
        sessions.put(session, new AdSpace(session));
        Log.i("WelreNex", "loaded ad session " + session);
        return session;
    }

    /** The ad of the session, or null once it is released or if it was never loaded. */
    public static AdSpace get(int session) {
        return sessions.get(session);
    }

    static void remove(int session) {
        sessions.remove(session);
    }
}
