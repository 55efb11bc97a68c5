/*
 * Chooses by id. Id 0 returns DragGestureDetectorKt.h(), and id 1 returns
 * SafeActivityEmbeddingComponentProvider.W(). Any other id returns the shared u20.i0_2.a value
 * instead of computing one.
 */
package androidx.compose.foundation.gestures;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

public final class DragHSupplier implements j30.a_2 {
    public final int id;

    public DragHSupplier(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return DragGestureDetectorKt.h();
            case 1:
                return SafeActivityEmbeddingComponentProvider.W();
            default:
                return u20.i0_2.a;
        }
    }
}
