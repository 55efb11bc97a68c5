/*
 * Wraps one MAX rewarded load in the shared rewarded base class, which also receives the tracker
 * and session tracker. A show needs MAX's readiness and the base class's acceptance. The mediator
 * then forwards MAX's display, click, reward, hide and display-failure callbacks here, and each
 * passes a target state to tryTransition.
 */
package com.lorrafen.ads.networks.max.mediator.rewarded

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import impression.ImpressionData
import session.SessionTracker
import tracking.RewardedTracker

/**
 * A rewarded ad that AppLovin MAX loaded on its ad unit; MAX's callbacks move it through the
 * states of a show.
 */
internal class MaxRewarded(
    impressionData: ImpressionData,
    val maxAd: MaxAd,
    private val rewardedAd: MaxRewardedAd,
    tracker: RewardedTracker,
    sessionTracker: SessionTracker,
) : RewardedImpl(impressionData, tracker, sessionTracker) {

    /**
     * Shows the ad only while MAX still has it ready; the show request is a state of its own until
     * MAX reports the ad on screen.
     */
    override fun show(activity: Activity, placement: String): Boolean {
        // MAX's readiness is checked before super.show, so the base class sees no show when MAX
        // has dropped the ad.
        if (!rewardedAd.isReady || !super.show(activity, placement)) return false
        rewardedAd.showAd(placement)
        return true
    }

    fun onDisplayed() = tryTransition(PLAYING)

    fun onClicked() = tryTransition(CLICKED)

    /**
     * Reached from MAX's user-rewarded callback, which has no counterpart in MaxInterstitial.
     */
    fun onRewarded() = tryTransition(COMPLETED)

    fun onHidden() = tryTransition(CLOSED)

    fun onDisplayFailed() = tryTransition(PLAYBACK_ERROR)
}
