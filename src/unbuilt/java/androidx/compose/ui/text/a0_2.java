/*
 * A two-argument function that casts its inputs to SaverScope and TextAlign and returns what
 * SaversKt.C gives for them.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextAlign;

public final class a0_2 implements j30.p {
    @Override
    public final Object invoke(final Object p0, final Object p1) {
        return SaversKt.C((SaverScope)p0, (TextAlign)p1);
    }
}
