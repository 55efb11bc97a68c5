/*
 * Forwards full-screen ad events from the Google Mobile Ads callback to a ShowCallback, which
 * every method casts to ShowCallbackAdapter. Clicks and impressions pass straight through. A
 * dismissal reaches the adapter's listener as finished and then closed. A show failure is wrapped
 * in a SHOW_FAILED AdFailure that carries the SDK's error code and message.
 */
package ads.adapters;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import callbacks.AdStateListener;

import failures.AdFailure;

import mediation.ShowCallback;
import mediation.ShowCallbackAdapter;

public final class FullScreenAdListener extends FullScreenContentCallback {
    public final ShowCallback callback;

    public FullScreenAdListener(ShowCallback showCallback) {
        this.callback = showCallback;
    }

    @Override
    public final void onAdClicked() {
        ((ShowCallbackAdapter) this.callback).onAdClicked();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Finish is reported before close, so the listener sees the ad complete before it learns
        // the ad has closed.
        ShowCallbackAdapter adapter = (ShowCallbackAdapter) this.callback;
        ((AdStateListener) adapter.listener).onAdFinished();
        ((AdStateListener) adapter.listener).onAdClosed();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        AdFailure failure = new AdFailure(AdFailure.SHOW_FAILED, adError.getCode(), adError.getMessage());
        ((ShowCallbackAdapter) this.callback).onShowFailed(failure);
    }

    @Override
    public final void onAdImpression() {
        ((ShowCallbackAdapter) this.callback).onAdImpression();
    }
}
