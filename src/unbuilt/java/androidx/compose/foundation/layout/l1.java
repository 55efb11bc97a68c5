/*
 * Function1 that casts its argument to a Placeable.PlacementScope and returns
 * FlowMeasureLazyPolicy.e applied to it.
 */
package androidx.compose.foundation.layout;

import androidx.compose.ui.layout.Placeable;

import functions.Function1;

public final class l1 implements Function1 {
    @Override // functions.Function1
    public final Object invoke(Object scope) {
        return FlowMeasureLazyPolicy.e((Placeable.PlacementScope) scope);
    }
}
