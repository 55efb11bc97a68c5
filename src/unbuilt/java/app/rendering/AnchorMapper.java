/*
 * Maps a layout constraint anchor to an integer code, giving 0 for a null or unsupported anchor.
 */
package app.rendering;

import androidx.media3.common.n0;

import io.bidmachine.protobuf.rendering.Rendering;

import app.tasks.Logger2;

import org.jetbrains.annotations.Nullable;

public final class AnchorMapper {

    @Nullable
    public static final int toAnchorCode(@Nullable Rendering.Phase.ViewComponent.Layout.Constraint.Anchor anchor) {

        // A null anchor yields 0, the same code as an unsupported one, but nothing is logged.
        if (anchor == null) return 0;

        switch (anchor) {
            // The codes do not follow the case order: left, top, right and bottom map to 1 to 4,
            // and the two centers map to 5 and 6.
            case ANCHOR_LEFT:
                return 1;
            case ANCHOR_RIGHT:
                return 3;
            case ANCHOR_TOP:
                return 2;
            case ANCHOR_BOTTOM:
                return 4;
            case ANCHOR_CENTER_X:
                return 5;
            case ANCHOR_CENTER_Y:
                return 6;
            default:
                // Any other anchor value is passed to Logger2 before falling back to 0.
                Logger2.logLazy(new n0(anchor));
                return 0;
        }
    }

}
