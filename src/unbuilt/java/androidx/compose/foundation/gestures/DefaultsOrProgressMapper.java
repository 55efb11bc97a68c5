/*
 * Routes one argument by the id set at construction. Id 0 casts it to Float for
 * AnchoredDraggableDefaults.a. Any other id casts it to SemanticsPropertyReceiver for
 * ProgressIndicatorKt.g.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material.ProgressIndicatorKt;

public final class DefaultsOrProgressMapper implements j30.l {
    public final int id;

    public DefaultsOrProgressMapper(int i) {
        id = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (id) {
            case 0:
                return AnchoredDraggableDefaults.a((Float) obj);
            default:
                return ProgressIndicatorKt.g((androidx.compose.ui.semantics.SemanticsPropertyReceiver) obj);
        }
    }
}
