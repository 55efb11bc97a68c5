/*
 * Builds and starts ad loads for three formats: interstitial, banner and rewarded. Each entry
 * point constructs a loader from the context, the request info, adConfig, the inherited d and a 0.
 * It then binds the caller's handler to that loader as its adListener and hands the load work to
 * k.a. Interstitial and rewarded loaders are put into b under the request's placementId, and only
 * from their onAdLoaded callback. The banner path stores nothing and loads with a null listener
 * through BannerLoadTask.
 */
package app.scar;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.unity3d.scar.adapter.common.j;
import com.unity3d.scar.adapter.common.k;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

import scarload.AdLoadListener;
import scarload.AdRequestInfo;

import scarconfig.ScarAdConfig;

import scarads.BannerHandlerBinding;
import scarads.BannerLoader;
import scarads.InterstitialHandlerBinding;
import scarads.InterstitialLoader;
import scarads.RewardedHandlerBinding;
import scarads.RewardedLoader;

public final class GmaScarAdapter extends j {

    /**
     * Read each time a loader is built, so a change applies only to loads started afterward.
     */
    public ScarAdConfig adConfig;

    @Override
    public final void a(
            Context context,
            AdRequestInfo requestInfo,
            ScarInterstitialAdHandler handler
    ) {
        InterstitialLoader interstitialLoader =
                new InterstitialLoader(context, requestInfo, this.adConfig, this.d, 0);
        // The binding is assigned before k.a receives the load work, so the handler is attached
        // whenever the load begins.
        interstitialLoader.adListener = new InterstitialHandlerBinding(handler, interstitialLoader);
        k.a(new Runnable() {
            @Override
            public final void run() {
                interstitialLoader.loadAd(
                        new AdLoadListener() {
                            @Override
                            public final void onAdLoaded() {
                                // Reached only when the load reports success; a failed load leaves
                                // b without an entry from this call.
                                GmaScarAdapter.this.b.put(requestInfo.placementId, interstitialLoader);
                            }
                        }
                );
            }
        });
    }

    @Override
    public final void b(
            Context context,
            BannerView bannerView,
            AdRequestInfo requestInfo,
            int width,
            int height,
            ScarBannerAdHandler handler
    ) {
        BannerLoader bannerLoader =
                new BannerLoader(context, requestInfo, this.adConfig, this.d, 0);
        // The banner size, the host BannerView and a fresh Google Mobile Ads AdView are all set
        // before the load is queued.
        bannerLoader.bannerView = bannerView;
        bannerLoader.width = width;
        bannerLoader.height = height;
        bannerLoader.adView = new AdView(context);
        bannerLoader.adListener = new BannerHandlerBinding(handler, bannerLoader);
        k.a(new BannerLoadTask(bannerLoader));
    }

    @Override
    public final void c(
            Context context,
            AdRequestInfo requestInfo,
            ScarRewardedAdHandler handler
    ) {
        RewardedLoader rewardedLoader =
                new RewardedLoader(context, requestInfo, this.adConfig, this.d, 0);
        rewardedLoader.adListener = new RewardedHandlerBinding(handler, rewardedLoader);
        k.a(new Runnable() {
            @Override
            public final void run() {
                rewardedLoader.loadAd(
                        new AdLoadListener() {
                            @Override
                            public final void onAdLoaded() {
                                // As on the interstitial path, the loader is stored only after a
                                // successful load.
                                GmaScarAdapter.this.b.put(requestInfo.placementId, rewardedLoader);
                            }
                        }
                );
            }
        });
    }

    public GmaScarAdapter(com.unity3d.scar.adapter.common.d adapterDependency) {
        super(adapterDependency);
    }
}
