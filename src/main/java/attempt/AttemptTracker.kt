/*
 * One instance serves a format's cycles in turn. start() resets it from the session, and
 * onProviderStarted() stamps a provider's start. onProviderResult() turns that start and the
 * result into an AdAttemptData, and collectAttempt() hands the list over. Every method locks the
 * instance, so providers may report from different threads.
 */
package attempt

import adcache.CachedAd
import ads.analytics.predicted.AdTrackingSessionImpl
import clock.Clock
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import customfloor.CustomFloor
import impression.ImpressionData
import java.util.logging.Level
import log.LogSettings
import mediation.MediationType

/**
 * Records the providers of one load cycle of [adType] as they start and end, for the cycle's
 * attempt event.
 */
internal class AttemptTracker(
    private val adType: AdType,
    private val clock: Clock,
    private val logger: LogSettings,
) {

    private val attempts = mutableListOf<AdAttemptData>()
    /**
     * Holds at most one pending start per provider; a second start overwrites the first.
     */
    private val started = mutableMapOf<AdProvider, Long>()
    private var customFloor: CustomFloor? = null
    private var adUnit: String? = null

    @Synchronized
    fun start(properties: AdTrackingSessionImpl) {
        attempts.clear()
        started.clear()
        // Kept for the whole cycle and copied into attempts by onProviderResult.
        customFloor = properties.customFloor
        adUnit = properties.adUnitId
    }

    @Synchronized
    fun onProviderStarted(provider: AdProvider) {
        started[provider] = clock.now()
    }

    /**
     * Ends [provider]'s attempt: filled with [impressionData], or not with [error].
     */
    @Synchronized
    fun onProviderResult(
        provider: AdProvider,
        impressionData: ImpressionData? = null,
        error: String? = null,
        cachedAd: CachedAd<*>? = null,
        auctionInfo: String? = null,
        creativeId: String? = null,
        attemptInfo: String? = null,
    ) {
        val now = clock.now()
        // The start time is taken out of started, or equals now when none was stamped, which gives
        // a zero duration. The cpm is revenue times 1000, so 0.002 gives 2.0. Only the mediator's
        // attempt carries the custom floor. Auction info wins over attempt info, and the session's
        // ad unit wins over the impression's.
        attempts += AdAttemptData(
            adGroup = provider,
            startTime = started.remove(provider) ?: now,
            endTime = now,
            issue = error,
            successful = impressionData != null,
            network = impressionData?.network ?: AdNetwork.Unknown,
            networkPlacement = impressionData?.networkPlacement,
            cpm = (impressionData?.revenue ?: 0.0) * 1000,
            reused = cachedAd?.count,
            customFloor = customFloor.takeIf { provider == AdProvider.MEDIATOR },
            adSource = auctionInfo ?: attemptInfo,
            mediationType = MediationType.valueOf(provider.name),
            medId = creativeId,
            adUnit = adUnit ?: impressionData?.adUnitId,
        )
        logger.log(Level.FINE) { "[$adType] attempt of $provider: ${impressionData ?: error}" }
    }

    /**
     * The cycle's attempts, and a fresh record for the next; null when no provider ran.
     */
    @Synchronized
    fun collectAttempt(): ControllerAttemptData? {
        if (attempts.isEmpty()) return null
        // The list is copied before it is cleared; start times stay until the next start().
        return ControllerAttemptData(adType, attempts.toList()).also { attempts.clear() }
    }
}
