/*
 * Zero-argument supplier that stores a target and a kind. Kind 0 passes the target, as an
 * AnimationState, to SuspendAnimationKt.j. Every other kind reads fields a, b, c and d of the
 * target and chains them through p0_2.k.
 */
package androidx.compose.animation.core;

import j30.a_2;

import v20.p0_2;

public final class DispatchingSupplier implements a_2 {
    public final int kind;
    public final Object target;

    public DispatchingSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return SuspendAnimationKt.j((AnimationState) target);
            default:
                com.moloco.sdk.internal.publisher.nativead.model.c_2 assets = (com.moloco.sdk.internal.publisher.nativead.model.c_2) target;
                // The calls nest left to right as k(k(k(a, b), c), d), so a and b are combined
                // first and d is combined last.
                return p0_2.k(p0_2.k(p0_2.k(assets.a, assets.b), assets.c), assets.d);
        }
    }
}
