/*
 * Acts on one captured object, with the branch chosen by id. Id 0 treats it as Density and returns
 * AnchoredDraggableKt.d of it. Any other id passes it to the static
 * SafeActivityEmbeddingComponentProvider.A. Each branch casts the object, so its type must suit
 * the id, or invoke throws ClassCastException.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.unit.Density;
import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

public final class DensityOrEmbeddingBlock implements j30.a_2 {
    public final int id;
    public final Object captured;

    public DensityOrEmbeddingBlock(Object obj, int i) {
        this.id = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return AnchoredDraggableKt.d((Density) this.captured);
            default:
                return SafeActivityEmbeddingComponentProvider.A((SafeActivityEmbeddingComponentProvider) this.captured);
        }
    }
}
