package app.ui.controls;

import android.view.View;

import viewmodel.ClickState;

public final class OneShotClickListener implements View.OnClickListener {

    public final ConsentBrowserFragment fragment;

    public OneShotClickListener(ConsentBrowserFragment consentBrowserFragment) {
        this.fragment = consentBrowserFragment;
    }

    @Override
    public final void onClick(View view) {
        ClickState clickState = this.fragment.getViewModel();
        // The flag is cleared before the action runs, so a second click, even one fired from
        // inside the action, does nothing until something sets pending again.
        if (clickState.pending) {
            clickState.pending = false;
            clickState.action.perform();
        }
    }
}
