package app.consent.state2

import app.vendorlist.VendorListData
import app.vendorlist.VendorListProvider
import app.vendorlist.VendorListStateProvider
import bitset.BitSetFormatter.toBitString
import clock.Clock
import consent.core.BaseConsentManager
import consent.core.ConsentManager
import consentsettings.ConsentSettingsAdapter
import gdpr.GdprStorage
import region.RegionProvider

/**
 * The GDPR consent to ads vendors and purposes (IAB TCF). The vendor list turns a decision into the
 * purpose and vendor bits that ad SDKs read.
 */
class ConsentController(
    val settings: GdprStorage,
    vendorListHolder: GdprStorage,
    clock: Clock,
    regionProvider: RegionProvider,
    val vendorListProvider: VendorListProvider,
    val partnerConfigs: ConsentSettingsAdapter,
    val vendorListStateProvider: VendorListStateProvider,
) : BaseConsentManager<ConsentStatus>(settings, clock), ConsentManager<ConsentStatus> {

    fun update(status: ConsentStatus, vendorListData: VendorListData? = null) {
        state = status
        vendorListData?.let(::applyVendorList)
    }

    /**
     * Writes the bits of the decision over [data]: all for an acceptance, none for a rejection.
     */
    fun applyVendorList(data: VendorListData) {
        val info = when (state) {
            ConsentStatus.ACCEPTED -> vendorListStateProvider.reset(data)
            ConsentStatus.REJECTED -> vendorListStateProvider.create(data)
            else -> return
        }
        settings.purposesString.set(info.purposes.toBitString())
        settings.purposeLegIntString.set(info.legIntPurposes.toBitString())
        settings.vendorsString.set(info.vendors.toBitString())
        settings.vendorLegIntString.set(info.legIntVendors.toBitString())
    }

    override fun reset() {
        state = ConsentStatus.UNKNOWN
        settings.state.delete()
        settings.lastModifiedTimestamp.delete()
        listOf(settings.consentString, settings.purposesString, settings.purposeLegIntString, settings.vendorsString, settings.vendorLegIntString)
            .forEach { it.delete() }
        settings.consentMap.delete()
    }
}
