/*
 * Action that feeds visibility reports into a session's ad state. A visible report runs the
 * first-show work at most once, guarded by the state's shown flag. That work tracks
 * ViewabilityShow and passes any pending controller to an AppearListener, which retires the active
 * controller and dispatches Appear. It then hands work for the held response to UiExecutor when
 * the response still exists and its state allows it. Every hidden report calls onHidden.
 */
package jaldanex;

import io.bidmachine.g2;

import response.AdResponse;

import tracking.AdEvent;
import ad.state.DefaultAdState;

import util.Action;
import util.NullSafe;
import util.UiExecutor;

public final class ViewabilityListener implements Action {
    public final AdSession2 session;
    public final boolean visible;

    public ViewabilityListener(AdSession2 adSession, boolean z) {
        this.session = adSession;
        this.visible = z;
    }

    @Override
    public final void execute(Object obj) {
        AdSession2 adSession = this.session;
        final boolean z = this.visible;
        DefaultAdState adState = adSession.adState;
        if (z) {
            // Only the first visible report counts as the ad being shown.
            boolean firstShow = adState.shown.compareAndSet(false, true);
            if (firstShow) {
                adState.track(AdEvent.Type.ViewabilityShow);
            }
            if (firstShow) {
                NullSafe.ifNotNull(adSession.pendingController, new AppearListener(adSession));
                AdResponse.Holder holder = adSession.responseHolder;
                // The holder's reference may hold nothing by now, and then no shown notification
                // is sent.
                AdResponse adResponse = (AdResponse) holder.reference.get();
                if (adResponse != null && adResponse.state.canNotifyShown()) {
                    g2.e(adResponse.logger, "notifyAdShown", false);
                    UiExecutor.execute(new androidx.lifecycle.k(adResponse, 3));
                }
            }
        }
        if (!z) {
            adState.onHidden();
        }
    }
}
