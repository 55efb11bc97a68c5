package androidx.compose.animation.core;

/**
 * Adapts a one-dimensional animation vector back to its plain value.
 */
public final class Vector1DToValueFunction implements j30.l {
    @Override
    public final Object invoke(Object arg) {
        return VectorConvertersKt.d((AnimationVector1D) arg);
    }
}
