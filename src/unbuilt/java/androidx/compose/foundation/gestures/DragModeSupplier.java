/*
 * Chooses by id. Id 0 returns DragGestureDetectorKt.l(), and id 1 returns
 * SafeActivityEmbeddingComponentProvider.J(). Any other id returns xh.e_2.A.a() cast to xh.s,
 * which throws ClassCastException for any other type.
 */
package androidx.compose.foundation.gestures;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

public final class DragModeSupplier implements j30.a_2 {
    public final int id;

    public DragModeSupplier(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return DragGestureDetectorKt.l();
            case 1:
                return SafeActivityEmbeddingComponentProvider.J();
            default:
                return (xh.s) xh.e_2.A.a();
        }
    }
}
