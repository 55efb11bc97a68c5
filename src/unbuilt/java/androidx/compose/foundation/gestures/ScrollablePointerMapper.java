/*
 * Casts its argument to PointerType and returns ScrollableKt.a for it.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.input.pointer.PointerType;

public final class ScrollablePointerMapper implements j30.l {
    public ScrollablePointerMapper() {
    }

    @Override
    public final Object invoke(Object obj) {
        return ScrollableKt.a((PointerType) obj);
    }
}
