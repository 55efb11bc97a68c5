// Stand-in for Play Core's AppUpdateOptions: the type of update flow to start.
package com.google.android.play.core.appupdate;

public final class AppUpdateOptions {
    /**
     * Kept, but with no appUpdateType() getter, unlike Play Core's class.
     */
    private final int appUpdateType;

    private AppUpdateOptions(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    public static AppUpdateOptions defaultOptions(int appUpdateType) {
        return new AppUpdateOptions(appUpdateType);
    }
}
