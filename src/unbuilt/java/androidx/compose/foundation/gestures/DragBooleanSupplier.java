/*
 * Holds only an id. Id 0 returns DragGestureDetectorKt.d(), and any other id returns bp_2.a().
 */
package androidx.compose.foundation.gestures;

import com.inmobi.media.bp_2;

public final class DragBooleanSupplier implements j30.a_2 {
    public final int id;

    public DragBooleanSupplier(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return DragGestureDetectorKt.d();
            default:
                return bp_2.a();
        }
    }
}
