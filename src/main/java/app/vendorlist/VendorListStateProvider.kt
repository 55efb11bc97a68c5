package app.vendorlist

import app.consent.state2.ConsentStatus

/** Provides vendor list set state info
 */
interface VendorListStateProvider {

    /** Update and notify about new [VendorListStateInfo] based on new [VendorListData] and current state
     *
     * @param vendorList New [VendorListData]
     * @param current    Current [VendorListStateInfo]
     * @return Vendor list set state with updated data
     */
    fun update(vendorList: VendorListData, current: VendorListStateInfo?): VendorListStateInfo

    /** Create [VendorListStateInfo] from existing [VendorListData]
     *
     * @param vendorList existing [VendorListData]
     * @return Vendor list set state
     */
    fun create(vendorList: VendorListData): VendorListStateInfo

    /** Update [VendorListStateInfo] of current state after the consent status is changed
     *
     * @param consentStatus new consent status
     */
    fun updateConsent(
        consentStatus: ConsentStatus,
        current: VendorListStateInfo,
        vendorList: VendorListData,
    ): VendorListStateInfo

    /** Creates default [VendorListStateInfo] for the given [VendorListData]
     */
    fun reset(vendorList: VendorListData): VendorListStateInfo
}
