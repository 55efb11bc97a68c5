/*
 * A two-argument function that casts its inputs to SaverScope and LineBreak and returns
 * Savers_androidKt.g's result.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.LineBreak;

public final class k1_2 implements j30.p {
    @Override
    public final Object invoke(final Object p0, final Object p1) {
        return Savers_androidKt.g((SaverScope)p0, (LineBreak)p1);
    }
}
