/*
 * Click listener that passes its stored VastView to the static VastView.a on each click; the
 * clicked View is not used.
 */
package vast.ui;

import android.view.View;

import io.bidmachine.iab.vast.activity.VastView;

public final class VastStartListener implements View.OnClickListener {

    public final VastView vastView;
    
    public VastStartListener(VastView vastView) {
        this.vastView = vastView;
    }

    @Override
    public final void onClick(View view) {
        VastView.a(vastView);
    }
}
