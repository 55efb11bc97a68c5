/*
 * Loads a Google Ad Manager interstitial and shows it through the mediation layer. load passes a
 * request from GmaRequestFactory to AdManagerInterstitialAd.load. InterstitialLoadCallback then
 * stores the returned ad on its owner, marks the owner loaded and tells the load callback. show
 * attaches a FullScreenAdListener for the given ShowCallback and displays the ad, or reports an
 * internal failure when no ad is held. destroy detaches the content callback and drops the ad.
 */
package ads.adapters;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import io.bidmachine.AdsFormat;

import failures.AdFailure;

import mediation.AdNetworkContext;
import mediation.AdUnitConfig;
import mediation.FullscreenNetworkAd;
import mediation.ShowCallback;
import mediation.ShowCallbackAdapter;

public final class GmaInterstitialAd extends FullscreenNetworkAd {
    /**
     * Set only by InterstitialLoadCallback.onAdLoaded; null before a successful load and after
     * destroy.
     */
    public AdManagerInterstitialAd interstitialAd;

    public GmaInterstitialAd(AdNetworkContext networkContext, AdsFormat adsFormat, AdUnitConfig config) {
        super(networkContext, adsFormat, config);
    }

    @Override
    public final void destroy() {
        AdManagerInterstitialAd adManagerInterstitialAd = this.interstitialAd;
        if (adManagerInterstitialAd != null) {
            // Detaching the content callback stops later full-screen events from reaching a
            // ShowCallback from an earlier show.
            adManagerInterstitialAd.setFullScreenContentCallback(null);
            this.interstitialAd = null;
        }
    }

    @Override
    public final void load(Context context, AdNetworkContext.Loader.Callback loadCallback) {
        AdManagerInterstitialAd.load(context, this.config.adUnitId, GmaRequestFactory.create(this.networkContext, this.config), new InterstitialLoadCallback(this, loadCallback));
    }

    @Override
    public final void show(Activity activity, ShowCallback showCallback) {
        AdManagerInterstitialAd adManagerInterstitialAd = this.interstitialAd;
        if (adManagerInterstitialAd != null) {
            // The callback is attached before show, so events from the display go to this show's
            // ShowCallback.
            adManagerInterstitialAd.setFullScreenContentCallback(new FullScreenAdListener(showCallback));
            this.interstitialAd.show(activity);
            return;
        }
        // Reached when show is called before a load succeeds or after destroy; the failure goes to
        // the callback instead of being thrown.
        AdFailure failure = AdFailure.internal("InternalGAM interstitial object is null or not loaded");
        ((ShowCallbackAdapter) showCallback).onShowFailed(failure);
    }

    public static final class InterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {
        public final GmaInterstitialAd owner;
        public final AdNetworkContext.Loader.Callback listener;

        public InterstitialLoadCallback(GmaInterstitialAd gmaInterstitialAd, AdNetworkContext.Loader.Callback loadCallback) {
            this.owner = gmaInterstitialAd;
            this.listener = loadCallback;
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError loadAdError) {
            new AdFailure(AdFailure.LOAD_FAILED, loadAdError.getCode(), loadAdError.getMessage());
            this.listener.onFailed();
        }

        @Override
        public final void onAdLoaded(Object obj) {
            // The ad is stored before notifyLoaded and onLoaded, so a show started from either of
            // them finds it.
            this.owner.interstitialAd = (AdManagerInterstitialAd) obj;
            this.owner.notifyLoaded();
            this.listener.onLoaded();
        }
    }
}
