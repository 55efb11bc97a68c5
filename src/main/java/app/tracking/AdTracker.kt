/*
 * Formats load-cycle and impression messages into one ad format's log settings. It also holds the
 * attempt logger that a load cycle calls with each cycle's attempt data.
 */
package app.tracking

import ads.analytics.predicted.AdTrackingSessionImpl
import app.ads.model.AdParams
import app.impression.ImpressionTracker
import attempt.ControllerAttemptData
import log.LogSettings

/**
 * Tells of a format's load cycles and impressions in its log; [attemptLogger] takes each cycle's
 * attempts.
 */
internal class AdTracker(private val log: LogSettings, val attemptLogger: AttemptLogger) {

    /**
     * Each method makes a single info-level log call and returns its result.
     */
    fun onLoadCycleStarted(session: AdTrackingSessionImpl) =
        log.i { "Load cycle started: impression ${session.impressionId}, placement ${session.adUnitId}" }

    fun onAdLoaded(info: AdParams, impression: ImpressionTracker) =
        log.i { "Loaded ${info.adNetwork} at ${info.price}: $impression" }

    fun onLoadCycleFailed(session: AdTrackingSessionImpl) =
        log.i { "Load cycle failed: impression ${session.impressionId}" }

    fun onImpression(info: AdParams, placement: String) =
        log.i { "Impression of ${info.adNetwork} (${info.price}) in $placement" }

    /**
     * A fun interface, so a lambda can be passed in its place, as AdPlacement does.
     */
    fun interface AttemptLogger {
        fun log(data: ControllerAttemptData)
    }
}
