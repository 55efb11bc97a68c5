package callbacks;

import com.google.common.util.concurrent.Futures;
import com.smaato.sdk.ng.vpaid.protocol.BridgeEventHandler;

import java.util.concurrent.Future;

/**
 * Runnable that branches on kind. Kind 0 casts the target to a BridgeEventHandler and reports that
 * the ad stopped; any other kind hands the target, as a Future, to Futures.b. A kind that does not
 * match the target's type fails with ClassCastException.
 */
public final class BridgeStopRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public BridgeStopRunnable(Object obj, int i) { this.kind = i; this.target = obj; }
    @Override public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((BridgeEventHandler) obj).onAdStopped();
                return;
            default:
                Futures.b((Future) obj);
                return;
        }
    }
}
