/*
 * Handles the accept-all button. It marks every selectable purpose and every sorted vendor as
 * consented in melraNoCache. It then pushes that state to the consent controller, the Agap consent
 * manager and the privacy consent manager. It clears the cache, refreshes the consent manager and
 * finishes the router. The order matters: the bits are set before update reads them, and the cache
 * data is read before clear.
 */
package app.legal

import android.view.View
import app.consent.state2.ConsentStatus
import app.gesture.model.StateType
import region.Region
import consent.agap.AgapConsentStateInfo
import consent.agap.AgapConsentState as AgapConsentStatus

internal class MelraNoAcceptClickListener(private val fragment: MelraNoFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // When isClickable is false, the click does nothing. Otherwise isClickable is set to false
        // at once, so a second tap during this work is ignored.
        fragment.viewModel
            .takeIf { vm -> vm.isClickable }
            ?.apply {
                isClickable = false

                // A header item must be present in items. If none is found, the cast of null to
                // MelraNoHeaderData throws.
                val header: MelraNoHeaderData = items.firstOrNull { it is MelraNoHeaderData } as MelraNoHeaderData
                logger.logAcceptAll(header.selected)

                // Every selectable purpose id is set in the purposes consent bits, then
                // every vendor id is set in vendor consent.
                melraNoCache.selectablePurposeIds.forEach { id ->
                    melraNoCache.purposesConsent.setBit(id)
                }

                melraNoCache.sortedVendors.forEach { vendor ->
                    melraNoCache.vendorsConsent.setBit(vendor.id)
                }

                melraNoCache.setCustomMode(true)

                consentManager.getConsentController().reset()

                val (vendors, purposes) = melraNoCache.vendorsConsent to melraNoCache.purposesConsent
                // A null vendorListResponse returns from onClick here, after the bits and custom
                // mode are already set. In that case nothing below runs: no state is saved, the
                // cache is not cleared and the screen does not finish.
                consentManager
                    .getConsentController()
                    .update(
                        ConsentStatus.ACCEPTED,
                        melraNoCache.vendorListResponse ?: return,
                        vendors,
                        purposes
                    )

                // Purposes data is read before melraNoCache.clear() below, since clearing may
                // discard it.
                val purposesData: AgapConsentStateInfo = melraNoCache.getPurposesData()
                consentManager
                    .getAgapConsentManager()
                    .saveState(
                        AgapConsentStatus.ACCEPTED,
                        AgapConsentStateInfo(
                            purposesData.agapPartnersConsent.toMap(),
                            purposesData.version
                        )
                    )

                consentManager.getPrivacyConsentManager().acceptAll()
                melraNoCache.clear()

                // Only the OPT_IN region also records the opt-in consent state as ACCEPTED.
                if (consentManager.regionProvider.region == Region.OPT_IN) {
                    consentManager.optInConsent.state = StateType.ACCEPTED
                }

                consentManager.refresh()

                router.router.finish()
            }
            ?: return
    }
}
