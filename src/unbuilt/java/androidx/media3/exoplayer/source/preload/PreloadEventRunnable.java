/*
 * Runnable that stores a kind tag, a receiver and an argument, and when run casts the last two and
 * passes them to one of two static methods.
 */
package androidx.media3.exoplayer.source.preload;

import androidx.media3.common.Timeline;

import com.ironsource.Be;
import com.ironsource.we_2;

public final class PreloadEventRunnable implements Runnable {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public PreloadEventRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        // Kind 0 passes a PreloadMediaSource and a Timeline to PreloadMediaSource.e; any other
        // kind treats the pair as we_2 and Be and calls Be.b, so a mismatched pair throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                PreloadMediaSource.e((PreloadMediaSource) this.receiver, (Timeline) this.argument);
                return;
            default:
                Be.b((we_2) this.receiver, (Be) this.argument);
                return;
        }
    }
}
