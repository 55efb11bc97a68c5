package consent.melrano.partners

import android.widget.CompoundButton
import app.vendorlist.idsExcludingRestricted

/**
 * Toggles every consent group at once from the select-all header.
 */
internal class SelectAllCheckedListener(
    private val viewModel: PartnersViewModel,
    private val headerData: PartnerHeaderData,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val cache = viewModel.melraNoCache

        // Read before any cache writes, so later checks see the state from before this toggle.
        val isAllAllowed = viewModel.isAllConsented(idsExcludingRestricted)

        // Null or false selects all. Only true deselects.
        val selectAllNewValue = headerData.isSelected != true
        viewModel.selectAllHolder.setChecked(headerData.isSelected, selectAllNewValue)

        // iab consent
        if (selectAllNewValue) {
            for (vendorData in cache.vendors) {
                // On select all, only locked vendors get consent, and only when all their purposes
                // are allowed. Every other vendor is set to false.
                val allowAllPurposes = if (cache.vendorIdsLocked.contains(vendorData.id)) {
                    val purposeIds = vendorData.purposes.map { it.id }
                    viewModel.hasAllPurposes(purposeIds)
                } else {
                    false
                }
                cache.setVendorConsent(vendorData, allowAllPurposes)
            }
        } else {
            // Deselect clears only the locked vendor ids.
            cache.setVendorIdsConsent(cache.vendorIdsLocked, selectAllNewValue)
        }
        // other partners
        for (adsItem in cache.purposeItems) {
            cache.setPurposeConsent(
                purposeData = adsItem,
                consented = selectAllNewValue && isAllAllowed
            )
        }

        // partners
        for (adsPartnerData in cache.partners) {
            cache.setPartnerConsent(
                adPartner = adsPartnerData,
                consented = selectAllNewValue && viewModel.isFeatureAllowed(adsPartnerData.name, isAllAllowed)
            )
        }

        // analytics
        for (analyticsData in cache.analyticsSelected) {
            // An analytics entry is enabled only when all its purposes are consented.
            val currentValue = selectAllNewValue && viewModel.isAllConsented(analyticsData.purposes)
            cache.setAnalyticsConsent(
                analyticsData,
                currentValue
            )
        }

        // analytics leg int is only granted on select all, never revoked here
        if (selectAllNewValue) {
            for (analytics in cache.analyticsSet) {
                cache.setAnalyticsLegIntConsent(analytics, true)
            }
        }

        // items update
        for (item in viewModel.items) {
            when (item) {
                is PartnerHeaderData -> item.isSelected = selectAllNewValue
                is IabPartnerData -> {
                    // IAB rows show leg-int state read back from the cache, not the select-all
                    // value.
                    item.isSelected = cache.getVendorLegIntConsent().get(item.vendorData.id)
                }
                is OtherPartnerData -> {
                    item.isSelected = selectAllNewValue && isAllAllowed
                }
                is AdPartnerItem -> {
                    val consent = selectAllNewValue && viewModel.isFeatureAllowed(
                        item.adsPartnerData.name, isAllAllowed
                    )
                    item.isSelected = consent
                }
                is AnalyticsPartnerItem -> {
                    val analytics = item.analyticsData
                    item.isSelected = cache.getAnalyticsLegIntMap()[analytics] ?: false
                    item.isMainEnabled = cache.getAnalyticsConsentMap()[analytics] ?: false
                }
            }
        }
        // Rows were changed in place, so refresh is needed to publish them.
        viewModel.refreshItems()
    }
}
