/*
 * Initializes the HyBid SDK once per process, using an app token from server extras, and finds an
 * Activity for a given context. The initialized flag is set only after initialization runs with a
 * non-empty token. With a missing or empty token, later calls retry.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lorrafen.lifecycle.ActivityTracker;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import net.pubnative.lite.sdk.HyBid;

/**
 * The wrapper above {@link HyBid}.
 */
class HyBidRouter {

    private static final String APP_TOKEN_KEY = "pn_app_token";
    /**
     * Shared by every caller; once true, initialize returns immediately.
     */
    private static AtomicBoolean sInitialized = new AtomicBoolean(false);

    static void initialize(@NonNull Context context, @NonNull Map<String, String> serverExtras) {
        if (sInitialized.get()) {
            return;
        }

        String appToken = serverExtras.get(APP_TOKEN_KEY);

        if (!TextUtils.isEmpty(appToken)) {
            // The application context must be an Application instance, or this cast throws.
            HyBid.initialize(appToken, (Application) context.getApplicationContext());
            sInitialized.set(true);
        }
    }

    @Nullable
    static Activity extractActivityContext(Context context) {
        // Unwrap mutable wrappers to reach the underlying context.
        if (context != null) {
            // A null context skips unwrapping, fails the instanceof check below, and falls back to
            // the tracker.
            while (context instanceof MutableContextWrapper) {
                context = ((MutableContextWrapper) context).getBaseContext();
            }
        }
        // Used when neither the context nor any of its wrapped bases is an Activity.
        return context instanceof Activity
                ? ((Activity) context)
                : ActivityTracker.getInstance().getCurrentActivity();
    }

}
