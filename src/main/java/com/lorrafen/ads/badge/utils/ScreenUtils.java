package com.lorrafen.ads.badge.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.lorrafen.ads.badge.log.AdsBadgeLog;

import io.reactivex.annotations.Nullable;

/**
 * Contains utilities that help to work with display.
 */
public class ScreenUtils {

    /**
     * Checks if screen coordinates are valid by verifying falling into screen bounds.
     *
     * @return true if coordinates are valid, false otherwise.
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean validateScreenCoordinates(@Nullable Context context, int xPx, int yPx) {
        if (context == null) {
            return false;
        }

        // Zero is accepted; only negative values are refused.
        if ((xPx < 0) || (yPx < 0)) {
            AdsBadgeLog.e("Screen coordinates must be greater than 0");
            return false;
        }

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // Values equal to width or height still pass, e.g. x = 1080 on a 1080-pixel-wide screen.
        if ((xPx > metrics.widthPixels) || (yPx > metrics.heightPixels)) {
            AdsBadgeLog.e("Screen coordinates must be less than width and/or height");
            return false;
        }

        return true;
    }

    /**
     * @return px value of the given dp value on the device screen
     */
    @SuppressWarnings("WeakerAccess")
    public static float dpToPx(@Nullable Context context, int mDp) {
        // A null context gives 0 rather than throwing.
        if (context == null) {
            return 0;
        }

        // Example: 16 dp at density 2.0 gives 32.0 px; the result is not rounded.
        return context.getResources().getDisplayMetrics().density * mDp;
    }

    /**
     * @return the size of the display in px, or null without a context.
     */
    @Nullable
    public static Point displaySize(@Nullable Context context) {
        if (context == null) {
            return null;
        }

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
