/*
 * Runnable that, for kind 0, reports a load failure to an AdListener; otherwise it installs a new
 * SurfaceTexture on a k object. That branch wraps the texture in a new Surface and stores both. It
 * then notifies every registered listener with the new surface, and only after that releases the
 * texture and surface that were stored before.
 */
package app.runnables;

import android.graphics.SurfaceTexture;

import android.view.Surface;

import com.adsurge.adn.listeners.AdListener;

import com.adsurge.adn.ads.AdSurgeAdError;

import tw.k;

public final class SurfaceCreatedTask implements Runnable {
    public final Object one;
    public final Object two;
    public final int kind;

    public SurfaceCreatedTask(int kind, Object one, Object two) {
        this.kind = kind;
        this.one = one;
        this.two = two;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((AdListener) one).onAdFailedToLoad((AdSurgeAdError) two);
                break;
            default:
                k k2 = (k) one;
                SurfaceTexture surfaceTexture = (SurfaceTexture) two;
                // The previous pair is read before the fields are overwritten, so it can still be
                // released afterwards.
                SurfaceTexture oldSurfaceTexture = k2.h;
                Surface oldSurface = k2.i;
                Surface newSurface = new Surface(surfaceTexture);
                k2.h = surfaceTexture;
                k2.i = newSurface;
                for (k.b_2 listener : k2.b) {
                    listener.onVideoSurfaceCreated(newSurface);
                }
                // Each previous value is checked and released on its own, so a missing texture
                // does not stop the old surface being released.
                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                break;
        }
    }
}
