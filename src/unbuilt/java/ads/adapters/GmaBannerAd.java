/*
 * Loads and holds a Google Ad Manager banner view of a fixed size for the mediation layer. load
 * builds a new view that fills its parent, sets the unit id, listener and size, and then requests
 * an ad built by GmaRequestFactory. BannerAdListener reports the load outcome to the load callback
 * and forwards clicks and impressions to the owner's interaction listener when one is set. destroy
 * releases the view and clears the field, so getAdView returns null before any load and after
 * destroy.
 */
package ads.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;

import failures.AdFailure;

import mediation.AdInteractionListener;
import mediation.AdNetworkContext;
import mediation.AdUnitConfig;
import mediation.BannerNetworkAd;

public final class GmaBannerAd extends BannerNetworkAd {
    /**
     * The size is chosen by the adapter when the ad is created and is applied to each new view in
     * load.
     */
    public final AdSize adSize;
    /**
     * Null until load runs and again after destroy.
     */
    public AdManagerAdView adView;

    public GmaBannerAd(AdNetworkContext networkContext, AdsFormat adsFormat, AdUnitConfig config, AdSize adSize) {
        super(networkContext, adsFormat, config);
        this.adSize = adSize;
    }

    @Override
    public final void destroy() {
        AdManagerAdView adManagerAdView = this.adView;
        if (adManagerAdView != null) {
            adManagerAdView.destroy();
            this.adView = null;
        }
    }

    @Override
    public final void load(Context context, AdNetworkContext.Loader.Callback loadCallback) {
        AdManagerAdView adManagerAdView = new AdManagerAdView(context);
        this.adView = adManagerAdView;
        // -1 is MATCH_PARENT for both width and height, so the view fills whatever container it is
        // placed in.
        adManagerAdView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.adView.setAdUnitId(this.config.adUnitId);
        this.adView.setAdListener(new BannerAdListener(this, loadCallback));
        this.adView.setAdSize(this.adSize);
        // The listener and size are set before loadAd, so the load result reaches
        // BannerAdListener.
        this.adView.loadAd(GmaRequestFactory.create(this.networkContext, this.config));
    }

    @Override
    public final AdManagerAdView getAdView() {
        return this.adView;
    }

    public static final class BannerAdListener extends AdListener {
        public final GmaBannerAd owner;
        public final AdNetworkContext.Loader.Callback listener;

        public BannerAdListener(GmaBannerAd gmaBannerAd, AdNetworkContext.Loader.Callback loadCallback) {
            this.owner = gmaBannerAd;
            this.listener = loadCallback;
        }

        @Override
        public final void onAdClicked() {
            // When no interaction listener is set, the click is dropped.
            AdInteractionListener interactionListener = this.owner.getInteractionListener();
            if (interactionListener != null) {
                interactionListener.onAdClicked();
            }
        }

        @Override
        public final void onAdClosed() {
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError loadAdError) {
            new AdFailure(AdFailure.LOAD_FAILED, loadAdError.getCode(), loadAdError.getMessage());
            this.listener.onFailed();
        }

        @Override
        public final void onAdImpression() {
            AdInteractionListener interactionListener = this.owner.getInteractionListener();
            if (interactionListener != null) {
                interactionListener.onAdImpression();
            }
        }

        @Override
        public final void onAdLoaded() {
            // The owner is marked loaded before the load callback hears of it, so code reacting to
            // onLoaded sees a loaded ad.
            this.owner.notifyLoaded();
            this.listener.onLoaded();
        }

        @Override
        public final void onAdOpened() {
        }
    }
}
