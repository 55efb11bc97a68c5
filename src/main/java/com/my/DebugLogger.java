/*
 * A thin wrapper over android.util.Log for debug and error lines; the one-argument overloads log
 * under the fixed tag My.
 */
package com.my;

import android.util.Log;

public class DebugLogger {
    private static final String TAG = "My";

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String message) {
        d(TAG, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String message) {
        e(TAG, message);
    }
}
