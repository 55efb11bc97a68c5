/*
 * Wraps one MAX interstitial load in the shared interstitial base class. A show needs both MAX's
 * readiness and the base class's own show. Afterwards the mediator forwards MAX's display, click,
 * hide and display-failure callbacks to the four methods here, and each passes a target state to
 * attemptStateTransition.
 */
package com.lorrafen.ads.networks.max.mediator.interstitial

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import impression.ImpressionData
import interstitiallog.InterstitialLog

/**
 * An interstitial that AppLovin MAX loaded on its ad unit; MAX's callbacks move it through the
 * states of a show.
 */
internal class MaxInterstitial(
    impressionData: ImpressionData,
    val maxAd: MaxAd,
    private val interstitialAd: MaxInterstitialAd,
) : InterstitialImpl(impressionData, InterstitialLog.logger) {

    /**
     * An ad whose state has left IDLE is not ready, even while MAX still reports it loaded.
     */
    override fun isReadyToShow(): Boolean = state == IDLE && interstitialAd.isReady

    /**
     * Shows the ad only while MAX still has it ready; the show request is a state of its own until
     * MAX reports the ad on screen.
     */
    override fun show(activity: Activity, placement: String): Boolean {
        // MAX's readiness is checked first, so super.show is skipped when MAX has dropped the ad;
        // showAd runs only after the base class accepts.
        if (!interstitialAd.isReady || !super.show(activity, placement)) return false
        interstitialAd.showAd(placement)
        return true
    }

    fun onDisplayed() = attemptStateTransition(PLAYING)

    fun onClicked() = attemptStateTransition(CLICKED)

    fun onHidden() = attemptStateTransition(CLOSED)

    fun onDisplayFailed() = attemptStateTransition(PLAYBACK_ERROR)
}
