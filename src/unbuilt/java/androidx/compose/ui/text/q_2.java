/*
 * A two-argument function that casts its inputs to SaverScope and TextIndent and returns
 * SaversKt.e's result.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextIndent;

public final class q_2 implements j30.p {
    @Override
    public final Object invoke(final Object p0, final Object p1) {
        return SaversKt.e((SaverScope)p0, (TextIndent)p1);
    }
}
