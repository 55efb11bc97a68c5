/*
 * Analytics listeners that each read one consent source while an event is built and write its
 * state under a fixed key. The value written is therefore the source's state at that moment. Enum
 * states are written by name and LAT as a boolean. The region and the source of that region are
 * written separately. ConsentConfig bundles five of these providers into one listener.
 */
package consentinfo

import analytics.listeners.AnalyticsListener2
import app.consent.state2.ConsentController
import app.gesture.model.OptInConsentPresenter
import app.semantics.MelraNoStateStore
import ccpa.GestureStateHolder
import com.lorrafen.analytics.event.AnalyticsEvent
import consent.agap.AgapConsentManagerImpl
import consent.lat.LatProviderImpl
import region.RegionProvider

/*
 * Each provider adds one consent value to the analytics events that it is given.
 */

class LatInfoProvider(private val provider: LatProviderImpl) : AnalyticsListener2 {
    override fun onEvent(event: AnalyticsEvent.EventBuilder) = event.bundle.putBoolean("consent_lat", provider.isEnabled)
}

class RegionInfoProvider(private val provider: RegionProvider) : AnalyticsListener2 {
    /**
     * Writes the region itself; RegionStateInfoProvider below writes where that region came from.
     */
    override fun onEvent(event: AnalyticsEvent.EventBuilder) = event.bundle.putString("consent_region", provider.region.name)
}

class RegionStateInfoProvider(private val provider: RegionProvider) : AnalyticsListener2 {
    /**
     * source() is called on every event rather than kept, so a later change of source shows up in
     * the next event.
     */
    override fun onEvent(event: AnalyticsEvent.EventBuilder) =
        event.bundle.putString("consent_region_source", provider.source().name)
}

class AdPrefsInfoProvider(private val store: MelraNoStateStore) : AnalyticsListener2 {
    override fun onEvent(event: AnalyticsEvent.EventBuilder) = event.bundle.putString("consent_easy", store.state.name)
}

class ConsentInfoProvider(private val controller: ConsentController) : AnalyticsListener2 {
    override fun onEvent(event: AnalyticsEvent.EventBuilder) = event.bundle.putString("consent_gdpr", controller.state.name)
}

class GestureInfoProvider(private val holder: GestureStateHolder) : AnalyticsListener2 {
    override fun onEvent(event: AnalyticsEvent.EventBuilder) = event.bundle.putString("consent_ccpa", holder.state.name)
}

class AgapInfoProvider(private val manager: AgapConsentManagerImpl) : AnalyticsListener2 {
    override fun onEvent(event: AnalyticsEvent.EventBuilder) = event.bundle.putString("consent_agap", manager.state.name)
}

class OptInInfoProvider(private val presenter: OptInConsentPresenter) : AnalyticsListener2 {
    override fun onEvent(event: AnalyticsEvent.EventBuilder) = event.bundle.putString("consent_optin", presenter.state.name)
}

/**
 * The consent values of the LAT, region, easy, GDPR and CCPA providers together.
 */
class ConsentConfig(
    latInfo: LatInfoProvider,
    regionInfo: RegionInfoProvider,
    melraNoInfo: AdPrefsInfoProvider,
    consentInfo: ConsentInfoProvider,
    gestureInfo: GestureInfoProvider,
) : AnalyticsListener2 {
    /**
     * The opt-in provider is not in this list; ConsentHub adds it to screen events instead.
     */
    private val listeners = listOf(latInfo, regionInfo, melraNoInfo, consentInfo, gestureInfo)

    /**
     * Runs the five listeners in list order on the same builder. Their keys differ, so none
     * overwrites another.
     */
    override fun onEvent(event: AnalyticsEvent.EventBuilder) = listeners.forEach { it.onEvent(event) }
}
