/*
 * Logs named events to Firebase Analytics, with parameters given either as a string map or as a
 * JSON object string. Both static overloads share one analytics instance, created lazily from
 * Unity's current activity on first use. Each call converts its parameters into a Bundle before
 * logging the event.
 */
package com.my;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Type;
import java.util.Map;

public class FirebaseWrapper {
    private static FirebaseAnalytics mFirebaseAnalytics;

    public static void SendEventToFirebase(String eventName, Map<String,String> values)
    {
        // Created on the first call of either overload and reused afterwards; if the field is
        // still null after this, the event is dropped without logging.
        if (mFirebaseAnalytics == null)
        {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(UnityPlayer.currentActivity);
        }

        if (mFirebaseAnalytics != null)
        {
            final Bundle params = new Bundle();

            // A null map still logs the event, with an empty Bundle.
            if (values != null) {
                for (Map.Entry<String, String> entry: values.entrySet()) {
                    params.putString(entry.getKey(), entry.getValue());
                }

            }

            mFirebaseAnalytics.logEvent(eventName, params);
        }
    }

    public static void SendEventToFirebase(String eventName, String jsonParams)
    {
        DebugLogger.e("My","SendEventToFirebase: "+ eventName+"; "+ jsonParams);
        if (mFirebaseAnalytics == null)
        {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(UnityPlayer.currentActivity);
        }

        if (mFirebaseAnalytics != null)
        {
            Bundle params = new Bundle();

            if (jsonParams != null) {
                // The JSON must be an object; it is parsed into a map of string keys to whatever
                // value Gson produces for each JSON type.
                final Type type = new TypeToken<Map<String, Object>>() {}.getType();
                Map<String,Object> values = new Gson().fromJson(jsonParams, type);
                if (values != null) {
                    // Each value goes into the Bundle through the setter that matches its runtime
                    // type; values of any other type, such as nested objects, arrays or JSON null,
                    // are left out.
                    for (Map.Entry<String, Object> entry : values.entrySet()) {
                        Object value = entry.getValue();
                        if (value instanceof String) {
                            params.putString(entry.getKey(), (String) value);
                        } else if (value instanceof Double) {
                            params.putDouble(entry.getKey(), (Double) value);
                        } else if (value instanceof Float) {
                            params.putFloat(entry.getKey(), (Float) value);
                        } else if (value instanceof Integer) {
                            params.putInt(entry.getKey(), (Integer) value);
                        } else if (value instanceof Long) {
                            params.putLong(entry.getKey(), (Long) value);
                        } else if (value instanceof Boolean) {
                            params.putBoolean(entry.getKey(), (Boolean) value);
                        }
                    }
                }
            }

            // Logged even when jsonParams is null, in which case the Bundle is empty.
            mFirebaseAnalytics.logEvent(eventName, params);
        }
    }
}
