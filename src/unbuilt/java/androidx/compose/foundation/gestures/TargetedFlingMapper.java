/*
 * Routes by id. Id 0 casts the argument to Float for TargetedFlingBehaviorKt.a, and any other id
 * passes it uncast to SwipeableKt.f.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material.SwipeableKt;

public final class TargetedFlingMapper implements j30.l {
    public final int id;

    public TargetedFlingMapper(int i) {
        id = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (id) {
            case 0:
                return TargetedFlingBehaviorKt.a((Float) obj);
            default:
                return SwipeableKt.f(obj);
        }
    }
}
