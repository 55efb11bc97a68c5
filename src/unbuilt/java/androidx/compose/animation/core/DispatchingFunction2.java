package androidx.compose.animation.core;

import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.ui.layout.Placeable;
import androidx.savedstate.serialization.SavedStateConfigurationKt;

import java.util.List;

public final class DispatchingFunction2 implements j30.l {
    public final int kind;

    public DispatchingFunction2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                return VectorConvertersKt.i((AnimationVector2D) arg);
            case 1:
                return LazyGridMeasureKt.c((Placeable.PlacementScope) arg);
            // Every kind other than 0 and 1, negatives included, ends up here, so an argument that
            // is not a List fails with ClassCastException.
            default:
                return SavedStateConfigurationKt.a((List) arg);
        }
    }
}
