/*
 * One-argument function whose behavior is fixed by the kind given at construction. Kind 0 casts
 * the argument to DpOffset for VectorConvertersKt.g, and every other kind casts it to DrawerValue
 * for DrawerState.c.
 */
package androidx.compose.animation.core;

import androidx.compose.material.DrawerState;
import androidx.compose.material.DrawerValue;
import androidx.compose.ui.unit.DpOffset;

public final class DispatchingFunction1 implements j30.l {
    public final int kind;

    public DispatchingFunction1(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                return VectorConvertersKt.g((DpOffset) arg);
            default:
                return DrawerState.c((DrawerValue) arg);
        }
    }
}
