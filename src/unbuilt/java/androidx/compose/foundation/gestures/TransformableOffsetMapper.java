/*
 * Casts its argument to Offset and returns TransformableKt.a of it.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;

public final class TransformableOffsetMapper implements j30.l {
    public TransformableOffsetMapper() {
    }

    @Override
    public final Object invoke(Object obj) {
        return TransformableKt.a((Offset) obj);
    }
}
