/*
 * Gives the MULTIPLY blend mode's ordinal and wraps a HardwareBuffer as a Bitmap.
 */
package androidx.compose.ui.graphics;

import android.graphics.Bitmap;
import android.hardware.HardwareBuffer;

public final class p0_2 {
    public static int a() {
        return android.graphics.BlendMode.MULTIPLY.ordinal();
    }

    public static Bitmap b(final HardwareBuffer hardwareBuffer) {
        // The color space argument is passed as null, and the result is returned as the platform
        // gives it, with no null check here.
        final Bitmap wrapHardwareBuffer = Bitmap.wrapHardwareBuffer(hardwareBuffer, null);
        return wrapHardwareBuffer;
    }
}
