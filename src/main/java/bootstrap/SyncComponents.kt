package bootstrap

import app.consent.state2.ConsentController
import app.gesture.model.OptInConsentPresenter
import app.semantics.MelraNoStateStore
import ccpa.GestureStateHolder
import consent.agap.AgapConsentManagerImpl
import consent.lat.LatProviderImpl
import consentinfo.AdPrefsInfoProvider
import consentinfo.AgapInfoProvider
import consentinfo.ConsentConfig
import consentinfo.ConsentInfoProvider
import consentinfo.GestureInfoProvider
import consentinfo.LatInfoProvider
import consentinfo.OptInInfoProvider
import consentinfo.RegionInfoProvider
import consentinfo.RegionStateInfoProvider
import region.RegionProvider

/**
 * Wraps each consent source in its info provider once, so the analytics listener sets built from
 * these share the same instances.
 */
internal class SyncComponents(
    region: LatProviderImpl,
    sessionTracker: RegionProvider,
    melraNoStateStore: MelraNoStateStore,
    consentController: ConsentController,
    gestureStateHolder: GestureStateHolder,
    agapConsentManager: AgapConsentManagerImpl,
    optInConsentPresenter: OptInConsentPresenter
) {
    val dataSource = LatInfoProvider(region)
    val cache = RegionInfoProvider(sessionTracker)
    val store = RegionStateInfoProvider(sessionTracker)
    val mapper = AdPrefsInfoProvider(melraNoStateStore)
    val tracker = ConsentInfoProvider(consentController)
    val gateway = GestureInfoProvider(gestureStateHolder)
    val policy = AgapInfoProvider(agapConsentManager)
    val guard = OptInInfoProvider(optInConsentPresenter)
    /**
     * Only five of the eight providers feed this config; store, policy and guard are passed on
     * elsewhere.
     */
    val coordinator = ConsentConfig(
        storeListener = dataSource,
        cacheListener = cache,
        melraNoMapper = mapper,
        vendorTracker = tracker,
        gestureTracker = gateway
    )
}
