/*
 * Reads the color-transfer entry of a MediaFormat, giving -1 when the format has no such key.
 */
package androidx.compose.foundation;

import android.media.MediaFormat;

public final class ColorTransferUtils {
    public static int getColorTransfer(MediaFormat format) {
        return format.getInteger("color-transfer", -1);
    }
}
