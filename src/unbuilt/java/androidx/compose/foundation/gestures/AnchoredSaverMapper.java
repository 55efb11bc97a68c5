/*
 * Casts its two arguments to SaverScope and AnchoredDraggableState, in that order, and returns the
 * AnchoredDraggableState companion's a result.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.runtime.saveable.SaverScope;

public final class AnchoredSaverMapper implements j30.p {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AnchoredDraggableState.Companion) null).a((SaverScope) obj, (AnchoredDraggableState) obj2);
    }
}
