/*
 * Casts its one argument to Offset and returns Draggable2DKt.a of it.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;

public final class Draggable2DOffsetMapper implements j30.l {
    public Draggable2DOffsetMapper() {
    }

    @Override
    public final Object invoke(Object obj) {
        return Draggable2DKt.a((Offset) obj);
    }
}
