/*
 * Reads the color-range entry of a MediaFormat, giving -1 when the format has no such key.
 */
package androidx.compose.foundation;

import android.media.MediaFormat;

public final class ColorRangeUtils {
    public static int getColorRange(MediaFormat format) {
        return format.getInteger("color-range", -1);
    }
}
