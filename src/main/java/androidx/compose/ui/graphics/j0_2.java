/*
 * Gives the HARD_LIGHT blend mode's ordinal and creates a new platform HardwareRenderer on each
 * call.
 */
package androidx.compose.ui.graphics;

import android.graphics.HardwareRenderer;

public final class j0_2 {
    public static int a() {
        return android.graphics.BlendMode.HARD_LIGHT.ordinal();
    }

    public static HardwareRenderer b() {
        return new HardwareRenderer();
    }
}
