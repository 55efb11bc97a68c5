package ads.analytics.predicted

import com.lorrafen.analytics.event.AnalyticsEvent.EventBuilder
import customfloor.CustomFloor
import customfloor.CustomFloorSource
import impression.ImpressionIdImpl
import adprice.Price
import java.util.logging.Level
import log.LogSettings

/**
 * @param log [LogSettings] instance.
 * @param tag log tag.
 * @param floor [CustomFloorSource] instance.
 */
internal class AdTrackingSessionImpl(
    private val log: LogSettings,
    private val tag: String,
    private val floor: CustomFloorSource?
) : AdTrackingSession {

    override var adUnitId: String? = null

    override var impressionId: ImpressionIdImpl = ImpressionIdImpl()
        private set

    /**
     * Custom floor info - last received floor informer.
     */
    var customFloor: CustomFloor = CustomFloor.DISABLED

    /**
     * Updates custom floor state for current session
     * according to [CustomFloorSource] and given ad unit id.
     */
    fun updateFloor(adUnitId: String?) {
        // Throws if the session was built without a floor source, so callers must only call this
        // when one was given.
        val source = floor!!
        val customFloor = when {
            !source.config.isEnabled -> CustomFloor.DISABLED
            else -> CustomFloor(source.floor.value?.let { Price(it.toDouble()) }, true, source.custom)
        }

        // Logs the old floor and the new floor before the field is overwritten.
        if (log.enabled) log.logger.log(Level.INFO, "$tag Update custom floor: ${this.customFloor} -> $customFloor")
        this.customFloor = customFloor
        this.adUnitId = adUnitId
        // Each floor update counts as a new impression, so the id rises by one per call.
        impressionId.id++
    }

    /**
     * Reset current impression id.
     */
    fun resetImpressionId() {
        val impressionId = ImpressionIdImpl()

        if (log.enabled) log.logger.log(Level.INFO, "$tag Update ImpressionId: ${this.impressionId} -> $impressionId")
        // Replaces the counter object with a fresh one instead of setting its id back.
        this.impressionId = impressionId
    }

    override fun onEvent(event: EventBuilder) {
        // Adds the impression id, the floor and then the ad unit to every event that passes
        // through.
        impressionId.onEvent(event)
        customFloor.onEvent(event)
        adUnitId?.let { adUnitId ->
            event.param(adUnitId, "adunit")
        }
    }
}
