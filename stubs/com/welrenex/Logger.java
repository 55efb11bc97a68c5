// Part of the stand-in for the WelreNex ads SDK, which no registry serves: its logger writes to
// Android's log under the name it was made for.
package com.welrenex;

import android.util.Log;

public class Logger {
    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void error(String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
