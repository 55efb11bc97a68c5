package app.ui.controls;

import android.view.View;

import com.lorrafen.consent2.ui.base.ClickState;

public final class OneShotClickListener implements View.OnClickListener {

    public final ConsentBrowserFragment fragment;

    public OneShotClickListener(ConsentBrowserFragment consentBrowserFragment) {
        this.fragment = consentBrowserFragment;
    }

    @Override
    public final void onClick(View view) {
        ClickState<?> clickState = this.fragment.getViewModel();
        // The click flag is cleared before the screen closes, so a second click does nothing.
        clickState.onBack();
    }
}
