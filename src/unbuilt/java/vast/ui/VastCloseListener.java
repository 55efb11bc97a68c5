/*
 * Close-control listener for a VastView. A close click calls vastView.m with its w and u fields
 * and an ErrorInfo with code 5 and a "Close button clicked" message. Skip events do nothing.
 */
package vast.ui;

import io.bidmachine.iab.vast.activity.VastView;

import vast.close.CloseControl;
import vast.error.ErrorInfo;

public final class VastCloseListener implements CloseControl.Listener {

    public final VastView vastView;

    public VastCloseListener(VastView vastView) {
        this.vastView = vastView;
    }

    @Override
    public final void onCloseButtonClicked() {
        VastView vastView = this.vastView;
        vastView.m(vastView.w, vastView.u, new ErrorInfo(5, "Close button clicked"));
    }

    @Override
    public final void onSkipped() {
    }
}
