/*
 * Declares the three load operations an ad adapter must provide, for banner, interstitial and
 * rewarded ads, each taking a Context, request info and a handler specific to that ad type.
 */
package com.unity3d.scar.adapter.common;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

import kt.c_2;

public interface ScarAdLoader {
    /**
     * i and i2 have no meaning fixed by this interface; each implementation decides how it uses
     * them.
     */
    void loadBannerAd(Context context, BannerView bannerView, c_2 adRequestInfo, int i, int i2, ScarBannerAdHandler scarBannerAdHandler);

    void loadInterstitialAd(Context context, c_2 adRequestInfo, ScarInterstitialAdHandler scarInterstitialAdHandler);

    void loadRewardedAd(Context context, c_2 adRequestInfo, ScarRewardedAdHandler scarRewardedAdHandler);
}
