/*
 * Decides whether to start the app-index session check, and starts it only while the static
 * AppIndexManager.isCheckingSession flag is clear. Indexing must be enabled in appInfo.f, and
 * k.h.a() must return true. Work is skipped for anything ObjectTracker already marks as crashing.
 * Any Throwable is handed to ObjectTracker under the class or object whose step threw.
 */
package app.events3;

import com.facebook.k;

import app.crashshield.ObjectTracker;

public final class AppIndexer {
    public final com.facebook.internal.i appInfo;
    public final String appId;

    public AppIndexer(com.facebook.internal.i appInfo, String appId) {
        this.appInfo = appInfo;
        this.appId = appId;
    }

    public final void run() {
        com.facebook.internal.i settings = this.appInfo;
        String appId = this.appId;
        if (!ObjectTracker.isObjectCrashing(AppIndexManager.class)) {
            try {
                // A null appInfo disables indexing.
                boolean indexingEnabled = settings != null && settings.f;
                com.facebook.c_2 sdk = com.facebook.c_2.a;
                k userSettings = k.a;
                boolean settingEnabled;
                if (!ObjectTracker.isObjectCrashing(k.class)) {
                    try {
                        k.a.e();
                        // A throw here counts as the setting being off instead of ending the whole
                        // run.
                        settingEnabled = k.h.a();
                    } catch (Throwable th) {
                        ObjectTracker.handleThrowable(k.class, th);
                        settingEnabled = false;
                    }
                } else {
                    settingEnabled = false;
                }
                if (indexingEnabled && settingEnabled) {
                    AppIndexManager manager = AppIndexManager.instance;
                    if (!ObjectTracker.isObjectCrashing(manager)) {
                        try {
                            // Only one session check is started.
                            if (!AppIndexManager.isCheckingSession) {
                                AppIndexManager.isCheckingSession = true;
                                // The flag is set before the task is queued, so a second run finds
                                // it set even before the first task starts.
                                com.facebook.c_2.c().execute(new SessionCheckTask(appId, 0));
                            }
                        } catch (Throwable th) {
                            ObjectTracker.handleThrowable(manager, th);
                        }
                    }
                }
            } catch (Throwable th2) {
                // Any other failure is charged to AppIndexManager.class, which can make later runs
                // skip all work.
                ObjectTracker.handleThrowable(AppIndexManager.class, th2);
            }
        }
    }
}
