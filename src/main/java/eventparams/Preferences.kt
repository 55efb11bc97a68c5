/*
 * Keeps the mediator and the stats store and writes their values into an event builder that the
 * caller passes in. The builder is changed in place and nothing is returned. Callers reach the
 * mediator through mediator().
 */
package eventparams

import com.lorrafen.ads.Mediator
import com.lorrafen.ads.sdkName
import com.lorrafen.analytics.event.AnalyticsEvent
import impression.ImpressionData
import valderia.ValdeRiaPrefs

/**
 * Adds the parameters that every ad event carries: the mediation and the game's level attempt,
 * and, for an event of one ad, its impression, network, ad unit and revenue.
 */
internal class Preferences(private val mediator: Mediator, private val stats: ValdeRiaPrefs) {

    fun mediator(): Mediator = mediator

    fun applyTo(event: AnalyticsEvent.EventBuilder, ad: ImpressionData?) {
        // The mediator name and level attempt are added before the null check, so events with no
        // ad still carry them.
        event.param(mediator.sdkName(), "mediator")
        // The level attempt is read from the stats store on every call, so each event carries the
        // current value.
        event.param(stats.getGameDataLevelAttempt().get(), "level_attempt")
        if (ad == null) return
        ad.impressionId.onEvent(event)
        event.param(ad.network.networkName, "networkName")
        event.param(ad.adUnitId, "adunit")
        event.param(ad.revenue, "revenue")
    }
}
