package com.lorrafen.ads.badge.utils;

import android.app.Activity;
import android.widget.FrameLayout;

import com.lorrafen.ads.badge.log.AdsBadgeLog;

/**
 * Contains different utilities related to Activity.
 */
public class ActivityUtils {

    /**
     * @return root layout of current activity if Activity is not null, null otherwise.
     */
    public static FrameLayout getActivityRootLayout(Activity activity) {
        // A null activity gives null instead of throwing, so callers must check the result.
        if (activity == null) {
            AdsBadgeLog.v("Activity is null");
            return null;
        }

        // Assumes the content view is a FrameLayout; any other root type would fail the cast.
        FrameLayout rootLayout = activity.findViewById(android.R.id.content);

        if (rootLayout == null) {
            AdsBadgeLog.v("Activity root is null");
            return null;
        }

        return rootLayout;
    }
}
