/*
 * Casts its one argument to Integer, so any other type throws ClassCastException, and returns
 * AnchoredDraggableKt.a of it.
 */
package androidx.compose.foundation.gestures;

public final class AnchoredIntegerMapper implements j30.l {
    public AnchoredIntegerMapper() {
    }

    @Override
    public final Object invoke(Object obj) {
        return AnchoredDraggableKt.a((Integer) obj);
    }
}
