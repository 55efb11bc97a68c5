/*
 * Holds no state and returns whatever DragGestureDetectorKt.e() produces on each call.
 */
package androidx.compose.foundation.gestures;

public final class DragESupplier implements j30.a_2 {
    public DragESupplier() {
    }

    @Override
    public final Object invoke() {
        return DragGestureDetectorKt.e();
    }
}
