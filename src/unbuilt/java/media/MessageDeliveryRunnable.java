/*
 * Runnable with two forms, chosen by constructor. The message form delivers a player message to
 * its handler on whichever thread runs it; the controller form passes the controller to
 * DTBAdMRAIDInterstitialController.h.
 */
package media;

import com.amazon.device.ads.DTBAdMRAIDInterstitialController;

import io.bidmachine.media3.exoplayer.e_2;
import io.bidmachine.media3.exoplayer.j;

import util.Log;

public final class MessageDeliveryRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public MessageDeliveryRunnable(e_2 player, j message) { this.kind = 0; this.target = message; }
    public MessageDeliveryRunnable(DTBAdMRAIDInterstitialController controller) { this.kind = 1; this.target = controller; }
    @Override public final void run() {
        switch (this.kind) {
            case 0: {
                j message = (j) this.target;
                try {
                    synchronized (message) {}
                    try {
                        // The handler receives the message's c and d fields. The finally block
                        // makes message.a(true) run whether delivery returns or throws.
                        message.a.handleMessage(message.c, message.d);
                    } finally {
                        message.a(true);
                    }
                    return;
                } catch (PlaybackException e) {
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            }
            default:
                DTBAdMRAIDInterstitialController.h((DTBAdMRAIDInterstitialController) this.target);
                return;
        }
    }
}
