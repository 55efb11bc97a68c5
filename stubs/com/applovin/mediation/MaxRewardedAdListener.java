// Stand-in for the AppLovin SDK's com.applovin.mediation.MaxRewardedAdListener, which no registry
// serves: a rewarded ad's listener, told of the reward once the ad has run its course.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
