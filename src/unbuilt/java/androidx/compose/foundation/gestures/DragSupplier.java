/*
 * Chooses by id. Id 0 returns DragGestureDetectorKt.n(), and id 1 returns
 * SafeActivityEmbeddingComponentProvider.D(). Any other id constructs a new xk.b_2 on every call.
 */
package androidx.compose.foundation.gestures;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

public final class DragSupplier implements j30.a_2 {
    public final int id;

    public DragSupplier(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return DragGestureDetectorKt.n();
            case 1:
                return SafeActivityEmbeddingComponentProvider.D();
            default:
                return new xk.b_2();
        }
    }
}
