package androidx.compose.foundation;

import androidx.compose.ui.layout.Placeable;

import j30.l;

/**
 * Casts its argument to a Placeable.PlacementScope and passes it to ImageKt$Image$1$1.a.
 */
public final class ImagePlacementFunction implements l {
    @Override
    public final Object invoke(Object arg) {
        return ImageKt$Image$1$1.a((Placeable.PlacementScope) arg);
    }
}
