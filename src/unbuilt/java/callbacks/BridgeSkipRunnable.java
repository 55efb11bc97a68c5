/*
 * Runnable that branches on kind. Kind 0 casts the target to a BridgeEventHandler and signals an
 * ad skip; any other kind passes the target, as a Function0, to ub_2.e.
 */
package callbacks;

import com.ironsource.ub_2;
import com.smaato.sdk.ng.vpaid.protocol.BridgeEventHandler;

import functions.Function0;

public final class BridgeSkipRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public BridgeSkipRunnable(Object obj, int i) { this.kind = i; this.target = obj; }
    @Override public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((BridgeEventHandler) obj).onAdSkipped();
                return;
            default:
                ub_2.e((Function0) obj);
                return;
        }
    }
}
