/*
 * Bundles the trackers from AnalyticsDependencies and answers screen-name and time queries by
 * forwarding them to the screen-name tracker and the stability tracker.
 */
package com.lorrafen.ads.analytics

import androidx.annotation.Keep
import dependencies.AnalyticsDependencies
import screenname.ScreenNameController
import stability.TimeProvider

internal class AnalyticsControllerImpl(deps: AnalyticsDependencies) : ScreenNameController,
    TimeProvider {

    val screenNameTracker = deps.screenNameTracker
    val stabilityTrackerImpl = deps.stabilityTracker

    @Keep
    private val screenshotTracker = deps.screenshotTracker
    @Keep
    private val spentTimeTracker = deps.spentTimeTracker
    @Keep
    private val appUpdateTracker = deps.appUpdateTracker
    @Keep
    private val sessionEventManager = deps.sessionEventManager

    /**
     * These two fields refer to the same objects as screenNameTracker and stabilityTrackerImpl,
     * typed as the interfaces.
     */
    @Keep
    private val screenNameController: ScreenNameController = screenNameTracker
    @Keep
    private val stabilityTracker: TimeProvider = stabilityTrackerImpl

    override fun setScreenName(screenName: String?) {
        screenNameTracker.setScreenName(screenName)
    }

    /**
     * Session time and uptime both come straight from the stability tracker, with no caching here.
     */
    override fun getSessionTime(): Long {
        return stabilityTrackerImpl.getSessionTime()
    }

    override fun getUptime(): Long {
        return stabilityTrackerImpl.getUptime()
    }
}
