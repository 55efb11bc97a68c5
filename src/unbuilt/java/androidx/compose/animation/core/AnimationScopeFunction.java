/*
 * Adapts SuspendAnimationKt.f to the one-argument l form by casting the argument to
 * AnimationScope.
 */
package androidx.compose.animation.core;

public final class AnimationScopeFunction implements j30.l {
    @Override
    public final Object invoke(Object arg) {
        return SuspendAnimationKt.f((AnimationScope) arg);
    }
}
