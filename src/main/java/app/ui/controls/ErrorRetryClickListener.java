/*
 * Click handler for the consent browser's retry control: it reads the view model's UI state and
 * replaces it with a new state derived from the current one.
 */
package app.ui.controls;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

public final class ErrorRetryClickListener implements View.OnClickListener {

    public final ConsentBrowserFragment fragment;

    public ErrorRetryClickListener(ConsentBrowserFragment consentBrowserFragment) {
        this.fragment = consentBrowserFragment;
    }

    @Override
    public final void onClick(View view) {
        MutableLiveData<UiState> state = this.fragment.getViewModel().getUiState();
        UiState value = state.getValue();
        // An error state becomes Retrying with the same error type and text; any other value, null
        // included, becomes Ready.
        if (value instanceof UiState.ErrorState) {
            UiState.ErrorState errorState = (UiState.ErrorState) value;
            state.setValue(new UiState.Retrying(errorState.getErrorType(), errorState.getErrorText()));
            return;
        }
        state.setValue(UiState.Ready.INSTANCE);
    }
}
