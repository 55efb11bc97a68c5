/*
 * Runnable that branches on kind. Kind 0 generates a new audio session id from the player's
 * context and posts it, through fi_2, onto the player's listener handler; any other kind passes
 * the target to DTBAdMRAIDBannerController.k.
 */
package media;

import android.content.Context;

import audio.AudioManagers;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.ironsource.fi_2;

import util.HandlerWrapper;
import util.Util;

public final class AudioSessionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public AudioSessionRunnable(Object obj, int i) { this.kind = i; this.target = obj; }
    @Override public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                io.bidmachine.media3.exoplayer.d player = (io.bidmachine.media3.exoplayer.d) obj;
                HandlerWrapper listenerHandler = player.F;
                Context context = player.e;
                int sdkInt = Util.SDK_INT;
                Integer audioSessionId = AudioManagers.getAudioManager(context).generateAudioSessionId();
                // getClass() throws NullPointerException if the handler wrapper is null, before
                // anything is posted. The id is generated on the thread running this and delivered
                // on the handler's thread.
                listenerHandler.getClass();
                listenerHandler.handler.post(new fi_2(1, listenerHandler, audioSessionId));
                return;
            default:
                DTBAdMRAIDBannerController.k((DTBAdMRAIDBannerController) obj);
                return;
        }
    }
}
