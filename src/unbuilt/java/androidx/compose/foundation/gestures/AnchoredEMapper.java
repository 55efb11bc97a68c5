/*
 * Passes its one argument unchanged to the AnchoredDraggableState companion's e and returns the
 * result.
 */
package androidx.compose.foundation.gestures;

public final class AnchoredEMapper implements j30.l {
    @Override
    public final Object invoke(Object obj) {
        return ((AnchoredDraggableState.Companion) null).e(obj);
    }
}
