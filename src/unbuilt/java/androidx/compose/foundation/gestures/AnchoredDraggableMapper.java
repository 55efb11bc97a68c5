/*
 * Passes its one argument unchanged to AnchoredDraggableKt.c and returns the result.
 */
package androidx.compose.foundation.gestures;

public final class AnchoredDraggableMapper implements j30.l {
    public AnchoredDraggableMapper() {
    }

    @Override
    public final Object invoke(Object obj) {
        return AnchoredDraggableKt.c(obj);
    }
}
