/*
 * Runnable that reports one renderer's state change to the player's analytics collector. It passes
 * the stored index, the track type of the renderer at that index in player.b, and the enabled
 * flag. The index must be within player.b.
 */
package media;

import analytics.AnalyticsCollector;

import io.bidmachine.media3.exoplayer.e_2;

public final class RendererStateRunnable implements Runnable {
    public final e_2 player;
    public final int windowIndex;
    public final boolean enabled;

    public RendererStateRunnable(e_2 player, int windowIndex2, boolean enabled) {
        this.player = player;
        this.windowIndex = windowIndex2;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        e_2 player = this.player;
        AnalyticsCollector listener = player.y;
        RendererHolder[] renderers = player.b;
        int index = this.windowIndex;
        listener.onRendererStateChanged(index, renderers[index].renderer.getTrackType(), this.enabled);
    }
}
