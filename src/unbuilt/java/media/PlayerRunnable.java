/*
 * Runnable that branches on kind. Kind 0 casts the target to a receiver and, only while its outer
 * object's d flag is true, calls F(3, false) on the player reached through receiver.a. Any other
 * kind passes the target to d.w.
 */
package media;

public final class PlayerRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public PlayerRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final io.bidmachine.media3.exoplayer.a_2.a_3 receiver = (io.bidmachine.media3.exoplayer.a_2.a_3) this.target;
                if (receiver.this$0.d) {
                    ((io.bidmachine.media3.exoplayer.d.a_2) receiver.a).this$0.F(3, false);
                }
                return;
            }
            default: {
                com.adsurge.adn.k0.d.w((com.adsurge.adn.k0.d) this.target);
                return;
            }
        }
    }
}
