/*
 * A two-argument function that casts its inputs to SaverScope and AnnotatedString for SaversKt.n.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

public final class j implements j30.p {
    @Override
    public final Object invoke(final Object p0, final Object p1) {
        return SaversKt.n((SaverScope)p0, (AnnotatedString)p1);
    }
}
