package androidx.compose.foundation;

import android.view.SurfaceView;

import j30.l;

/**
 * Stores an index, two flags and a duration in nanoseconds. When given a SurfaceView, it passes
 * all of them to AndroidExternalSurface_androidKt.g.
 */
public final class SurfaceViewFunction implements l {
    public final long durationNanos;
    public final boolean enabled;
    public final int index;
    public final boolean visible;

    /**
     * The constructor takes index first, but the call below takes durationNanos first. The fields
     * match each value by name across the two orders.
     */
    public SurfaceViewFunction(int index, boolean enabled, long durationNanos, boolean visible) {
        this.durationNanos = durationNanos;
        this.enabled = enabled;
        this.index = index;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean visible = this.visible;
        // The argument is cast to SurfaceView, so a TextureView or any other view fails here.
        return AndroidExternalSurface_androidKt.g(this.durationNanos, this.enabled, this.index, visible, (SurfaceView) obj);
    }
}
