/*
 * A two-argument function that casts its inputs to SaverScope and FontSynthesis and returns
 * SaversKt.i's result.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.font.FontSynthesis;

public final class i0_2 implements j30.p {
    @Override
    public final Object invoke(final Object p0, final Object p1) {
        return SaversKt.i((SaverScope)p0, (FontSynthesis)p1);
    }
}
