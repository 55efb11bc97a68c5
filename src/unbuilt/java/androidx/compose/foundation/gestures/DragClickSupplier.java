/*
 * Holds only an id and no captured data. Id 0 returns DragGestureDetectorKt.c(), and any other
 * value returns SafeActivityEmbeddingComponentProvider.B().
 */
package androidx.compose.foundation.gestures;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

public final class DragClickSupplier implements j30.a_2 {
    public final int id;

    public DragClickSupplier(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return DragGestureDetectorKt.c();
            default:
                return SafeActivityEmbeddingComponentProvider.B();
        }
    }
}
