package androidx.compose.foundation;

import androidx.compose.ui.layout.Placeable;

import j30.l;

/**
 * Stores a Placeable and an x and y offset, then places the Placeable through ScrollNode.c when
 * given a placement scope.
 */
public final class ScrollPlacementFunction implements l {
    public final int offsetX;
    public final int offsetY;
    public final Placeable placeable;

    public ScrollPlacementFunction(int offsetX, int offsetY, Placeable placeable) {
        this.placeable = placeable;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final Object invoke(Object obj) {
        // ScrollNode.c takes offsetX, then the placeable, then offsetY, which is not the
        // constructor's order, so swapping them would move content on the wrong axis.
        return ScrollNode.c(this.offsetX, this.placeable, this.offsetY, (Placeable.PlacementScope) obj);
    }
}
