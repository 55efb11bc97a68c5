/*
 * Holds no state and returns whatever DragGestureDetectorKt.b() produces on each call.
 */
package androidx.compose.foundation.gestures;

public final class DragSupplierNull implements j30.a_2 {
    public DragSupplierNull() {
    }

    @Override
    public final Object invoke() {
        return DragGestureDetectorKt.b();
    }
}
