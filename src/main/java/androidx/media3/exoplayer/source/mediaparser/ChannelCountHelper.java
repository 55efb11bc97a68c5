/*
 * Reads a format's channel count, giving -1 when the key is missing, and asks the accessibility
 * manager for a recommended timeout starting from a 10000 ms default.
 */
package androidx.media3.exoplayer.source.mediaparser;

import android.media.MediaFormat;
import android.view.accessibility.AccessibilityManager;

public final class ChannelCountHelper {
    public static int getChannelCount(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("channel-count", -1);
    }

    public static int getRecommendedTimeout(AccessibilityManager accessibilityManager) {
        return accessibilityManager.getRecommendedTimeoutMillis(10000, 6);
    }
}
