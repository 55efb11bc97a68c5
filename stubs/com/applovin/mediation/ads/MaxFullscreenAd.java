// Part of the stand-in for the AppLovin SDK's full-screen ads (MaxInterstitialAd, MaxRewardedAd),
// which no registry serves: loadAd fills the ad on the main thread with a placeholder once the SDK
// runs; showAd opens it in a plain screen (MaxFullscreenActivity) and reports the impression with
// its revenue, each tap and the close through the listeners.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

abstract class MaxFullscreenAd {
    /** The ads on screen, by their creative id, for the screen that shows them. */
    static final Map<String, MaxFullscreenAd> shown = new ConcurrentHashMap<>();

    private final String adUnitId;
    private final MaxAdFormat format;
    private final Activity activity;
    private final Map<String, String> extraParameters = new HashMap<>();
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private volatile MaxAd ad;
    private volatile boolean showing;

    MaxFullscreenAd(String adUnitId, MaxAdFormat format, Activity activity) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.activity = activity;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * The pair is stored, but nothing here reads it again, so it changes no ad; the AppLovin SDK
     * sends its extra parameters with the ad request.
     */
    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void loadAd() {
        main(() -> {
            if (!AppLovinSdk.getInstance(context()).isInitialized()) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError(-1, "SDK not initialized"));
                return;
            }
            if (ad == null) ad = new MaxAd(adUnitId, format);
            if (listener != null) listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ad != null && !showing;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        MaxAd ready = ad;
        if (ready == null || showing) {
            main(() -> {
                if (listener != null) listener.onAdDisplayFailed(ready, new MaxError(-24, "Ad not ready"));
            });
            return;
        }
        showing = true;
        ready.setPlacement(placement);
        shown.put(ready.getCreativeId(), this);
        Intent intent = new Intent(context(), MaxFullscreenActivity.class).putExtra(MaxFullscreenActivity.EXTRA_AD, ready.getCreativeId());
        if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context().startActivity(intent);
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        if (!showing) ad = null;
    }

    MaxAd ad() {
        return ad;
    }

    /** Milliseconds that the ad runs before it rewards the user; 0 for an ad that gives no reward. */
    long rewardDelayMillis() {
        return 0;
    }

    void onRewarded() {
    }

    void onShown() {
        if (listener != null) listener.onAdDisplayed(ad);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
    }

    void onClicked() {
        if (listener != null) listener.onAdClicked(ad);
    }

    void onClosed() {
        MaxAd closed = ad;
        shown.remove(closed.getCreativeId());
        ad = null;
        showing = false;
        if (listener != null) listener.onAdHidden(closed);
    }

    private Context context() {
        return activity != null ? activity : AppLovinSdk.getApplicationContext();
    }

    private static void main(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
