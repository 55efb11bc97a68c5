// Stand-in for the AppLovin SDK's com.applovin.mediation.ads.MaxRewardedAd, which no registry
// serves: a placeholder rewarded ad (see MaxFullscreenAd), one per ad unit, that rewards the user
// once it has been on screen for three seconds.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MaxRewardedAd extends MaxFullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new ConcurrentHashMap<>();

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, MaxAdFormat.REWARDED, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId) {
        return instances.computeIfAbsent(adUnitId, id -> new MaxRewardedAd(id, null));
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return instances.computeIfAbsent(adUnitId, id -> new MaxRewardedAd(id, activity));
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    long rewardDelayMillis() {
        return 3000;
    }

    @Override
    void onRewarded() {
        if (listener != null) ((MaxRewardedAdListener) listener).onUserRewarded(ad(), new MaxReward());
    }
}
