/*
 * Applies the select-all checkbox to every consent group in the view model's cache, then copies
 * the results onto the shown rows and refreshes them. The new value is the inverse of the header's
 * current one. Each group is further limited by its own checks: IAB vendors by their purposes,
 * other items and partners by whether all selectable purposes are consented, and analytics by
 * their own purposes.
 */
package consent.melrano.partners

import android.widget.CompoundButton
import consent.adprefs.partners.PartnerItem
import consent.adprefs.partners.PartnersViewModel

internal class SelectAllCheckedListener(
    private val viewModel: PartnersViewModel,
    private val headerData: PartnerHeaderData,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val cache = viewModel.melraNoCache

        // Computed once, before any write below, and reused for every group.
        val isAllAllowed = viewModel.isAllConsented(cache.selectablePurposeIds)

        // Null counts as not selected, so null or false becomes true and true becomes false;
        // isChecked is not used.
        val selectAllNewValue = headerData.isSelected != true
        viewModel.logger.logToggle(headerData.isSelected, selectAllNewValue)

        // iab consent
        if (selectAllNewValue) {
            for (vendorData in cache.sortedVendors) {
                // A vendor gets consent only if it is listed with purposes and hasAllPurposes
                // accepts them; every other vendor is set to false.
                val allowAllPurposes = if (cache.vendorIdsWithPurposes.contains(vendorData.id)) {
                    val purposeIds = vendorData.purposes
                    viewModel.hasAllPurposes(purposeIds)
                } else {
                    false
                }
                cache.setVendorConsent(vendorData, allowAllPurposes)
            }
        } else {
            // Deselecting clears only the vendors that have purposes; vendors without any are not
            // touched here.
            cache.setVendorsConsent(cache.vendorIdsWithPurposes, selectAllNewValue)
        }
        // other partners
        for (adsItem in cache.sortedPurposeItems) {
            cache.setPurposeItemConsent(adsItem, selectAllNewValue && isAllAllowed)
        }

        // partners
        for (adsPartnerData in cache.sortedPartners) {
            cache.setPartnerConsent(
                adsPartnerData,
                selectAllNewValue && viewModel.isFeatureAllowed(adsPartnerData.name, isAllAllowed)
            )
        }

        // analytics
        for (analyticsData in cache.selectedAnalytics) {
            val currentValue = selectAllNewValue && viewModel.isAllConsented(analyticsData.purposes)
            cache.setAnalyticsConsent(
                analyticsData,
                currentValue
            )
        }

        // analytics leg int is only granted on select all, never revoked here
        if (selectAllNewValue) {
            for (analytics in cache.analyticsLegIntSet) {
                cache.setAnalyticsLegIntConsent(analytics, true)
            }
        }

        // items update
        for (item in viewModel.items) {
            when (item) {
                is PartnerHeaderData -> item.isSelected = selectAllNewValue
                is IabPartnerData -> {
                    // IAB rows show the vendor consent read back from the cache, not the
                    // select-all value.
                    item.isSelected = cache.vendorsConsent[item.vendorData.id]
                }
                is OtherPartnerData -> {
                    // Matches the value written above for every purpose item.
                    item.isSelected = selectAllNewValue && isAllAllowed
                }
                is AdPartnerItem -> {
                    val consent = selectAllNewValue && viewModel.isFeatureAllowed(
                        item.feature.name, isAllAllowed
                    )
                    item.isSelected = consent
                }
                is PartnerItem -> {
                    val analytics = item.analyticsData
                    // Both flags are read back from the cache, where a missing entry counts as
                    // false.
                    item.isSelected = cache.analyticsConsent[analytics] ?: false
                    item.isLegIntSelected = cache.analyticsLegIntConsent[analytics] ?: false
                }
            }
        }
        // Runs once, after all cache writes and row updates.
        viewModel.refreshItems()
    }
}
