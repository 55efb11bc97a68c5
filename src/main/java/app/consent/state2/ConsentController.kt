/*
 * Stores a GDPR decision as four bit strings plus a partner map in GdprStorage, and reads them
 * back as ConsentDetails. Both update paths set the status held by the base manager. The
 * vendor-list path derives every bit from that status, while the detailed path takes the caller's
 * bits and fills gaps from reset defaults. reset() wipes everything back to UNKNOWN.
 */
package app.consent.state2

import app.vendorlist.VendorListData
import app.vendorlist.VendorListProvider
import app.vendorlist.VendorListStateProvider
import bitset.BitSetFormatter.toBitString
import bitset.BitSetImpl
import bitset.ReadOnlyBitSet
import clock.Clock
import consent.core.BaseConsentManager
import consent.core.ConsentManager
import consentsettings.ConsentSettingsAdapter
import gdpr.GdprStorage
import prefs.Preference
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

    /**
     * The state is set before the vendor list is applied because applyVendorList chooses the bits
     * by it; without data, only the state changes.
     */
    fun update(status: ConsentStatus, vendorListData: VendorListData? = null) {
        state = status
        vendorListData?.let(::applyVendorList)
    }

    /**
     * Writes a decision taken purpose by purpose and vendor by vendor. The legitimate interests
     * not given are those that [vendorListData] establishes.
     */
    fun update(
        status: ConsentStatus,
        vendorListData: VendorListData,
        vendors: ReadOnlyBitSet,
        purposes: ReadOnlyBitSet,
        legIntVendors: ReadOnlyBitSet? = null,
        legIntPurposes: ReadOnlyBitSet? = null,
        partnersConsent: Map<String, Boolean>? = null,
    ) {
        // The reset defaults are the same bits that an acceptance writes; they fill in whichever
        // legitimate-interest sets the caller left null.
        val defaults = vendorListStateProvider.reset(vendorListData)
        settings.purposesString.set(purposes.toBitString())
        settings.purposeLegIntString.set((legIntPurposes ?: defaults.legIntPurposes).toBitString())
        settings.vendorsString.set(vendors.toBitString())
        settings.vendorLegIntString.set((legIntVendors ?: defaults.legIntVendors).toBitString())
        // A null map leaves the stored partner map untouched.
        partnersConsent?.let(settings.consentMap::set)
        state = status
    }

    /**
     * The stored decision; bits that were never written are null.
     */
    fun getDetails(): ConsentDetails = ConsentDetails(
        purposes = settings.purposesString.bits(),
        legIntPurposes = settings.purposeLegIntString.bits(),
        vendors = settings.vendorsString.bits(),
        legIntVendors = settings.vendorLegIntString.bits(),
        partnersConsent = settings.consentMap.get(),
    )

    /**
     * Rebuilds bits from the stored text of '0' and '1', numbering from 1. For example, "101" sets
     * bits 1 and 3 and clears bit 2; any character other than '1' counts as 0.
     */
    private fun Preference<String>.bits(): BitSetImpl? = if (isSet()) {
        get().let { bits -> BitSetImpl(bits.length).apply { bits.forEachIndexed { i, bit -> setBitValue(i + 1, bit == '1') } } }
    } else {
        null
    }

    /**
     * Writes the bits of the decision over [data]: all for an acceptance, none for a rejection.
     */
    fun applyVendorList(data: VendorListData) {
        // PARTIALLY_ACCEPTED and UNKNOWN return before any write, so bits stored from a
        // purpose-by-purpose decision stay as they are.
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

    /**
     * Deletes everything either update path writes, plus the consent string and timestamp, which
     * those paths never write.
     */
    override fun reset() {
        state = ConsentStatus.UNKNOWN
        settings.state.delete()
        settings.lastModifiedTimestamp.delete()
        listOf(settings.consentString, settings.purposesString, settings.purposeLegIntString, settings.vendorsString, settings.vendorLegIntString)
            .forEach { it.delete() }
        settings.consentMap.delete()
    }
}
