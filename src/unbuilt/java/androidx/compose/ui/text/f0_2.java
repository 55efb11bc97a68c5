/*
 * A two-argument function that casts its inputs to SaverScope and Hyphens and returns SaversKt.c's
 * result.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.Hyphens;

public final class f0_2 implements j30.p {
    @Override
    public final Object invoke(final Object p0, final Object p1) {
        return SaversKt.c((SaverScope)p0, (Hyphens)p1);
    }
}
