/*
 * Runnable that triggers one call on target, chosen by kind: 0 calls e on it, and any other kind
 * treats it as an MRAIDView and fires its state change event.
 */
package app.dispatch;

import com.adsurge.adn.u.g;
import com.smaato.sdk.ng.mraid.MRAIDView;

public final class StateChangeTask implements Runnable {

    public final int kind;

    public final Object target;

    /**
     * Target is cast only in run, so its type must match kind.
     */
    public StateChangeTask(Object target, int kind) {
        super();

        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((g) target).e();
                break;
            }
            default: {
                ((MRAIDView) target).fireStateChangeEvent();
                break;
            }
        }
    }

}
