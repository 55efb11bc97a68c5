/*
 * Provides empty implementations of the banner listener callbacks, so subclasses override only
 * what they need. Only load, load-failure and click can be overridden, because the expired,
 * impression and show-failure handlers are final.
 */
package banner;

import androidx.annotation.NonNull;

import errors.AdError;

public class DefaultBannerAdListener implements BannerAdListener {

    @Override
    public void onAdLoaded(@NonNull BannerAdView bannerAdView) {

    }

    @Override
    public void onAdLoadFailed(@NonNull BannerAdView bannerAdView, @NonNull AdError adError) {

    }

    @Override
    public void onAdClicked(@NonNull BannerAdView bannerAdView) {

    }

    @Override
    public final void onAdExpired(@NonNull BannerAdView bannerAdView) {

    }

    @Override
    public final void onAdImpression(@NonNull BannerAdView bannerAdView) {

    }

    @Override
    public final void onAdShowFailed(@NonNull BannerAdView bannerAdView, @NonNull AdError adError) {

    }
}
