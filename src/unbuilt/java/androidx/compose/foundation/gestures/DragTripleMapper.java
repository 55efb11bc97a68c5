/*
 * Casts its three inputs to two PointerInputChange values and an Offset, in that order, and
 * returns DragGestureDetectorKt.p of them.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

public final class DragTripleMapper implements j30.q_2 {
    public DragTripleMapper() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return DragGestureDetectorKt.p((PointerInputChange) obj, (PointerInputChange) obj2, (Offset) obj3);
    }
}
