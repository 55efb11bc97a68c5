// Stand-in for the Adjust SDK (com.adjust.sdk), which no registry here serves: it keeps the session
// callback parameters that the app sets and logs each change under the tag "Adjust"; nothing is
// sent anywhere.
package com.adjust.sdk;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class Adjust {
    private static final Map<String, String> sessionCallbackParameters = new TreeMap<>();

    private Adjust() {
    }

    public static synchronized void addSessionCallbackParameter(String key, String value) {
        sessionCallbackParameters.put(key, value);
        Log.i("Adjust", "session callback parameters " + sessionCallbackParameters);
    }

    public static synchronized void resetSessionCallbackParameters() {
        sessionCallbackParameters.clear();
        Log.i("Adjust", "session callback parameters " + sessionCallbackParameters);
    }
}
