// Part of the stand-in for the WelreNex ads SDK, which no registry serves: a handler on the looper
// it is given (the main one).
package com.welrenex;

import android.os.Handler;
import android.os.Looper;

public class MainLooperHandler extends Handler {
    public MainLooperHandler(Looper looper) {
        super(looper);
    }
}
