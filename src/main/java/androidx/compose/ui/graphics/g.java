/*
 * Creates a new Binder each call, built with the descriptor string WINDOW_AREA_REAR_DISPLAY.
 */
package androidx.compose.ui.graphics;

import android.os.Binder;

public final class g {
    public static Binder b() {
        return new Binder("WINDOW_AREA_REAR_DISPLAY");
    }
}
