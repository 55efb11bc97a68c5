/*
 * A two-argument function that casts its inputs to SaverScope and TextDirection and returns
 * SaversKt.h0's result.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextDirection;

public final class c0_2 implements j30.p {
    @Override
    public final Object invoke(final Object p0, final Object p1) {
        return SaversKt.h0((SaverScope)p0, (TextDirection)p1);
    }
}
