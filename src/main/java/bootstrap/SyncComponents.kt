/*
 * Wraps each consent manager it is given in one info provider and groups five of those providers
 * into a ConsentConfig. The providers are created once per instance, so ConsentModule's two
 * listener sets, ConsentHub and Dependencies all share the same provider objects. regionInfo and
 * regionStateInfo both read the same RegionProvider.
 */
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
 * Takes the managers only as constructor parameters and keeps just the providers built from them.
 */
internal class SyncComponents(
    latProvider: LatProviderImpl,
    regionProvider: RegionProvider,
    melraNoStateStore: MelraNoStateStore,
    consentController: ConsentController,
    gestureStateHolder: GestureStateHolder,
    agapConsentManager: AgapConsentManagerImpl,
    optInConsentPresenter: OptInConsentPresenter
) {
    val latInfo = LatInfoProvider(latProvider)
    val regionInfo = RegionInfoProvider(regionProvider)
    val regionStateInfo = RegionStateInfoProvider(regionProvider)
    val melraNoInfo = AdPrefsInfoProvider(melraNoStateStore)
    val consentInfo = ConsentInfoProvider(consentController)
    val gestureInfo = GestureInfoProvider(gestureStateHolder)
    val agapInfo = AgapInfoProvider(agapConsentManager)
    val optInInfo = OptInInfoProvider(optInConsentPresenter)
    /**
     * Only five of the eight providers feed this config; regionStateInfo, agapInfo and optInInfo
     * are passed on elsewhere.
     */
    val consentConfig = ConsentConfig(
        latInfo = latInfo,
        regionInfo = regionInfo,
        melraNoInfo = melraNoInfo,
        consentInfo = consentInfo,
        gestureInfo = gestureInfo
    )
}
