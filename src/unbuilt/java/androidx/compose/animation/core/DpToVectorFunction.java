package androidx.compose.animation.core;

import androidx.compose.ui.unit.Dp;

/**
 * Adapts a Dp value to its animation vector form through the shared converter.
 */
public final class DpToVectorFunction implements j30.l {
    @Override
    public final Object invoke(Object arg) {
        return VectorConvertersKt.b((Dp) arg);
    }
}
