/*
 * A two-argument function that casts its inputs to SaverScope and TextDecoration and returns
 * SaversKt.p's result.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextDecoration;

public final class m implements j30.p {
    @Override
    public final Object invoke(final Object p0, final Object p1) {
        return SaversKt.p((SaverScope)p0, (TextDecoration)p1);
    }
}
