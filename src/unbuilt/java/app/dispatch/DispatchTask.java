/*
 * Runnable that performs one no-argument action on target, chosen by kind: 0 calls c on it, 1
 * passes it to c2_2.I, and any other value passes it to MaxAdPlacer.c.
 */
package app.dispatch;

import com.applovin.impl.c2_2;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;

public final class DispatchTask implements Runnable {

    public final int kind;

    public final Object target;

    /**
     * Takes target before kind, the reverse of the owner and value tasks.
     */
    public DispatchTask(Object target, int kind) {
        super();

        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((com.adsurge.adn.u.b_2.a_2) target).c();
                break;
            }
            case 1: {
                c2_2.I((c2_2) target);
                break;
            }
            default: {
                MaxAdPlacer.c((MaxAdPlacer) target);
                break;
            }
        }
    }

}
