/*
 * A ListenerSet event that, when invoked, passes the stored surface width and height to a
 * Player.Listener's onSurfaceSizeChanged.
 */
package media;

import common.Player;
import util.ListenerSet;

public final class SurfaceSizeListener implements ListenerSet.Event {
    public final int width;
    public final int height;

    public SurfaceSizeListener(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void invoke(Object obj) {
        int height = this.height;
        ((Player.Listener) obj).onSurfaceSizeChanged(width, height);
    }
}
