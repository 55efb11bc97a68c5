/*
 * Sends consent analytics events: ads accept and reject go to one ads event carrying the status
 * string, while terms acceptance uses its own event with no status; consent info is added to every
 * event before it is built.
 */
package app.consent.sync

import com.lorrafen.analytics.event.AnalyticsEvent
import dj.ConsentConfig
import analytics.listeners.ConsentInfoProvider
import xj.ConsentBaseImpl
import zd.Analytics

/**
 * Logs GDPR consent events with the consent info attached.
 */
internal class ConsentEventsImpl(
    consentInfoProvider: ConsentConfig,
    private val analytics: Analytics
) : ConsentBaseImpl(consentInfoProvider, analytics), ConsentEvents {

    /**
     * Same object as passed to the base class, held as ConsentInfoProvider so consent info can be
     * attached to events.
     */
    private val consentInfoProvider: ConsentInfoProvider = consentInfoProvider

    override fun onAdsAccepted() {
        logEvent("accept")
    }

    override fun onAdsAcceptedAgain() {
        logEvent("accept")
    }

    override fun onTermsAccepted() {
        logEvent("accept", false)
    }

    override fun onAdsRejected() {
        logEvent("reject")
    }

    private fun logEvent(
        status: String,
        ads: Boolean = true
    ) {
        // For example, onTermsAccepted passes ads as false, giving gdpr_terms_accepted and no
        // status field.
        val name = if (ads) {
            "gdpr_ads_action"
        } else {
            "gdpr_terms_accepted"
        }
        val event = AnalyticsEvent.Builder(name, false, false)
        consentInfoProvider.addConsentInfo(event)
        event.apply {
            if (ads) {
                addString(status, "action")
            }
        }.build().log(analytics)
    }
}
