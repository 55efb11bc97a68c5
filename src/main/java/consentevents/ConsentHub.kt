/*
 * A ConsentStore holding the given analytics sender and common parameters, plus screenParams.
 * screenParams joins the region-source, LAT and opt-in providers, so each screen event gets all
 * three values.
 */
package consentevents

import analytics.AnalyticsSender
import analytics.listeners.AnalyticsListener2
import analytics.listeners.CompositeAnalyticsListener
import consentinfo.LatInfoProvider
import consentinfo.OptInInfoProvider
import consentinfo.RegionStateInfoProvider
import store.ConsentStore

/**
 * The consent screens' events: the common consent parameters, and the region state, LAT and
 * opt-in ones of the screens.
 */
class ConsentHub(
    override val analytics: AnalyticsSender,
    override val commonParams: CompositeAnalyticsListener,
    regionStateInfo: RegionStateInfoProvider,
    latInfo: LatInfoProvider,
    optInInfo: OptInInfoProvider,
) : ConsentStore {
    /**
     * The three providers write distinct keys: consent_region_source, consent_lat and
     * consent_optin.
     */
    override val screenParams: AnalyticsListener2 = CompositeAnalyticsListener(setOf(regionStateInfo, latInfo, optInInfo))
}
