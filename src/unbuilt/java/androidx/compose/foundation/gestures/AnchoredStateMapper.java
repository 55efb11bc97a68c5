/*
 * Passes its one argument unchanged to AnchoredDraggableState.c and returns the result.
 */
package androidx.compose.foundation.gestures;

public final class AnchoredStateMapper implements j30.l {
    public AnchoredStateMapper() {
    }

    @Override
    public final Object invoke(Object obj) {
        return AnchoredDraggableState.c(obj);
    }
}
