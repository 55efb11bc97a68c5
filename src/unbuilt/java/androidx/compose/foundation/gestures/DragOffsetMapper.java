/*
 * Casts its argument to Offset and returns DragGestureDetectorKt.q of it.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;

public final class DragOffsetMapper implements j30.l {
    public DragOffsetMapper() {
    }

    @Override
    public final Object invoke(Object obj) {
        return DragGestureDetectorKt.q((Offset) obj);
    }
}
