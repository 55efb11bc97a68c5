/*
 * Casts its argument to PointerType and returns the static Draggable2DElement.a result for it.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.input.pointer.PointerType;

public final class Draggable2DPointerMapper implements j30.l {
    public Draggable2DPointerMapper() {
    }

    @Override
    public final Object invoke(Object obj) {
        return Draggable2DElement.a((PointerType) obj);
    }
}
