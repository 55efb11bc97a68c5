/*
 * Runnable that runs one action on target, picked by kind: 0 calls k on it, 1 passes it to c2_2.F,
 * 2 to MaxNativeAdView.c, and any other value to MRAIDView.o. Each branch casts target, so pairing
 * a kind with the wrong target type throws ClassCastException when the task runs.
 */
package app.dispatch;

import com.applovin.impl.c2_2;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.smaato.sdk.ng.mraid.MRAIDView;

public final class ViewDispatchTask implements Runnable {

    public final int kind;

    public final Object target;

    public ViewDispatchTask(Object target, int kind) {
        super();

        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((com.adsurge.adn.u.b_2) target).k();
                break;
            }
            case 1: {
                c2_2.F((c2_2) target);
                break;
            }
            case 2: {
                MaxNativeAdView.c((MaxNativeAdView) target);
                break;
            }
            default: {
                MRAIDView.o((MRAIDView) target);
                break;
            }
        }
    }

}
