/*
 * A two-argument function that casts its inputs to SaverScope and TextGeometricTransform and
 * returns what SaversKt.g gives for them.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.style.TextGeometricTransform;

public final class o implements j30.p {
    @Override
    public final Object invoke(final Object p0, final Object p1) {
        return SaversKt.g((SaverScope)p0, (TextGeometricTransform)p1);
    }
}
