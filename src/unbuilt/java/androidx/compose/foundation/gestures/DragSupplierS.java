/*
 * Holds no state and returns whatever DragGestureDetectorKt.s() produces on each call.
 */
package androidx.compose.foundation.gestures;

public final class DragSupplierS implements j30.a_2 {
    public DragSupplierS() {
    }

    @Override
    public final Object invoke() {
        return DragGestureDetectorKt.s();
    }
}
