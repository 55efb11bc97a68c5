/*
 * Holds no state and returns whatever DragGestureDetectorKt.a() produces on each call.
 */
package androidx.compose.foundation.gestures;

public final class DragASupplier implements j30.a_2 {
    public DragASupplier() {
    }

    @Override
    public final Object invoke() {
        return DragGestureDetectorKt.a();
    }
}
