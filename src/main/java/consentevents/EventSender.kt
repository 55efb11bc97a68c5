/*
 * Maps each AgateEvent to a named analytics event, copies the event's fields into its bundle, adds
 * the install's app id under "eaid", and sends the event.
 */
package consentevents

import agateconsent.AgateEvent
import analytics.AnalyticsSender
import app.identification.Identification
import com.lorrafen.analytics.event.AnalyticsEvent
import device.DeviceInfo

/**
 * Reports agate's events to analytics, with the install's id.
 */
class EventSender(
    private val analytics: AnalyticsSender,
    private val identification: Identification,
    deviceInfo: DeviceInfo,
) {
    fun send(event: AgateEvent) {
        // The when has no else branch, so a new AgateEvent subtype will not compile until it gets
        // its own branch here.
        val builder = when (event) {
            is AgateEvent.AppliesReceived -> AnalyticsEvent.EventBuilder("agate_applies_received").apply {
                bundle.putBoolean("enabled", event.params.enabled)
                bundle.putInt("flags", event.params.flags)
            }
            is AgateEvent.StartCheckCompleted -> AnalyticsEvent.EventBuilder("agate_start_check_completed").apply {
                bundle.putBoolean("unblocked", event.unblocked)
            }
        }
        // This is added after either branch, so every event carries it. For example,
        // StartCheckCompleted with unblocked true sends agate_start_check_completed with unblocked
        // and eaid.
        builder.bundle.putString("eaid", identification.getAppId())
        analytics.send(builder.build())
    }
}
