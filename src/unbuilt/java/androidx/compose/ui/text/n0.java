/*
 * A two-argument function that casts its inputs to SaverScope and TextUnitType and returns
 * SaversKt.u's result.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.unit.TextUnitType;

public final class n0 implements j30.p {
    @Override
    public final Object invoke(final Object p0, final Object p1) {
        return SaversKt.u((SaverScope)p0, (TextUnitType)p1);
    }
}
