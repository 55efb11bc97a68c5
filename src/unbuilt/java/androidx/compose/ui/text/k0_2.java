/*
 * A two-argument function that casts its inputs to SaverScope and TextUnit and returns
 * SaversKt.N's result.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.unit.TextUnit;

public final class k0_2 implements j30.p {
    @Override
    public final Object invoke(final Object p0, final Object p1) {
        return SaversKt.N((SaverScope)p0, (TextUnit)p1);
    }
}
