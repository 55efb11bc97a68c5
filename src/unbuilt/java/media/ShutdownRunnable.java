/*
 * Runnable that branches on kind. Kind 0 calls unregisterReceiver on the holder's a with its b;
 * kind 1 clears window flag 128 on the video player activity; any other kind calls h on the
 * target.
 */
package media;

import io.bidmachine.nativead.view.VideoPlayerActivity;

import app.tasks.Logger2;

public final class ShutdownRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public ShutdownRunnable(Object obj, int i) { this.kind = i; this.target = obj; }
    @Override public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                io.bidmachine.media3.exoplayer.a_2 receiverHolder = (io.bidmachine.media3.exoplayer.a_2) obj;
                receiverHolder.a.unregisterReceiver(receiverHolder.b);
                return;
            case 1:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) obj;
                VideoPlayerActivity.a_2 ignored = VideoPlayerActivity.f_3;
                // Exceptions from the window call are logged instead of propagated, so this branch
                // always returns normally for them.
                try {
                    videoPlayerActivity.getWindow().clearFlags(128);
                    return;
                } catch (Exception e) {
                    Logger2.logException(e);
                    return;
                }
            default:
                ((com.adsurge.adn.k.c_2) obj).h();
                return;
        }
    }
}
