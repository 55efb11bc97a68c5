/*
 * A two-argument function that casts its inputs to SaverScope and UrlAnnotation for SaversKt.H.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

public final class g1 implements j30.p {
    @Override
    public final Object invoke(final Object p0, final Object p1) {
        return SaversKt.H((SaverScope)p0, (UrlAnnotation)p1);
    }
}
