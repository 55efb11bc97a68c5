/*
 * A two-argument function that casts its inputs to SaverScope and Offset for SaversKt.K.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.geometry.Offset;

public final class p0_2 implements j30.p {
    @Override
    public final Object invoke(final Object p0, final Object p1) {
        return SaversKt.K((SaverScope)p0, (Offset)p1);
    }
}
