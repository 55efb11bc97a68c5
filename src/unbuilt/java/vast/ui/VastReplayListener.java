/*
 * Click listener that forwards every click to vastView.z; the clicked View is not used.
 */
package vast.ui;

import android.view.View;

import io.bidmachine.iab.vast.activity.VastView;

public final class VastReplayListener implements View.OnClickListener {

    public final VastView vastView;

    public VastReplayListener(VastView vastView) {
        this.vastView = vastView;
    }

    @Override
    public final void onClick(View view) {
        vastView.z();
    }
}
