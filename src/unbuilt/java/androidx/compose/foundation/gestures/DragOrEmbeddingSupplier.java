/*
 * Holds only an id and no captured data. Id 0 returns DragGestureDetectorKt.k(), and every other
 * id returns SafeActivityEmbeddingComponentProvider.X().
 */
package androidx.compose.foundation.gestures;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

public final class DragOrEmbeddingSupplier implements j30.a_2 {
    public final int id;

    public DragOrEmbeddingSupplier(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return DragGestureDetectorKt.k();
            default:
                return SafeActivityEmbeddingComponentProvider.X();
        }
    }
}
