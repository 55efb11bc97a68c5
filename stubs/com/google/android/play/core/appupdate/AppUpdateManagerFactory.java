// Stand-in for Play Core's in-app updates (com.google.android.play.core.appupdate), served only by
// Google's Maven: there is no store here, so the newest version it knows is the installed one.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context.getApplicationContext());
    }
}
