package app.ads.banner

import adkit.AdComponent
import applovin.banner.ApplovinBannerLoader
import applovin.banner.ApplovinBannerSource
import applovinbridge.ApplovinBannerDelegate
import appopen.AppOpenAdUnit
import appopen.AppOpenComponent
import appopenbridge.AppOpenDelegate
import banner.BannerAdUnit
import banner.BannerComponent
import bannerbridge.BannerDelegate
import app.events2.EventListener
import app.dalvavel.AdapterProvider
import app.bidmachine.BidMachineBannerLoader
import app.bidmachine.DalvaVelBannerAdapter
import bidmachinebridge.BidMachineDelegate
import consent.ConsentAdUnit
import consent.ConsentComponent
import consentbridge.ConsentDelegate
import extra.ExtraAdUnit
import extra.ExtraComponent
import extrabridge.ExtraDelegate
import interstitial.InterstitialComponent
import interstitial.InterstitialLoader
import interstitialbridge.InterstitialDelegate
import last.LastAdUnit
import last.LastComponent
import lastbridge.LastDelegate
import mrec.MrecAdUnit
import mrec.MrecComponent
import mrecbridge.MrecDelegate
import nativeads.NativeAdUnit
import nativeads.NativeComponent
import nativebridge.NativeDelegate
import rewarded.RewardedAdUnit
import rewarded.RewardedComponent
import rewardedbridge.RewardedDelegate
import sessionads.SessionAdUnit
import sessionads.SessionComponent
import app.di.ComponentDelegate

/**
 * Provides all banner ad adapters.
 */
internal class BannerAdUnits(
    adComponent: AdComponent,
    sessionComponent: SessionComponent,
    rewardedComponent: RewardedComponent,
    dalvaVelBannerAdapter: DalvaVelBannerAdapter,
    interstitialComponent: InterstitialComponent,
    nativeComponent: NativeComponent,
    appOpenComponent: AppOpenComponent,
    mrecComponent: MrecComponent,
    consentComponent: ConsentComponent,
    applovinBannerSource: ApplovinBannerSource,
    bannerComponent: BannerComponent,
    extraComponent: ExtraComponent,
    lastComponent: LastComponent
) : AdapterProvider<EventListener> {

    /**
     * Built once per instance, so getAdapters always returns the same set, and deliver and
     * unregister from BannerBidder reach these same objects. Each unit gets its own component
     * wrapped with the shared adComponent. setOf keeps insertion order, so iteration follows this
     * listing. A unit that equals one listed earlier is dropped, because set membership goes by
     * equals.
     */
    private val adUnits: Set<EventListener> = setOf(
        SessionAdUnit(ComponentDelegate(sessionComponent, adComponent)),
        RewardedAdUnit(RewardedDelegate(rewardedComponent, adComponent)),
        BidMachineBannerLoader(BidMachineDelegate(dalvaVelBannerAdapter, adComponent)),
        InterstitialLoader(InterstitialDelegate(interstitialComponent, adComponent)),
        NativeAdUnit(NativeDelegate(nativeComponent, adComponent)),
        AppOpenAdUnit(AppOpenDelegate(appOpenComponent, adComponent)),
        MrecAdUnit(MrecDelegate(mrecComponent, adComponent)),
        ConsentAdUnit(ConsentDelegate(consentComponent, adComponent)),
        ApplovinBannerLoader(ApplovinBannerDelegate(applovinBannerSource, adComponent)),
        BannerAdUnit(BannerDelegate(bannerComponent, adComponent)),
        ExtraAdUnit(ExtraDelegate(extraComponent, adComponent)),
        LastAdUnit(LastDelegate(lastComponent, adComponent))
    )

    override fun getAdapters(): Set<EventListener> = adUnits
}
