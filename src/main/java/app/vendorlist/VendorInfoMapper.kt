/*
 * Builds and migrates consent state for a vendor list as bit sets over purpose ids and vendor ids.
 * create and reset build fresh state from one list and differ only in the flags they hand
 * createParams. update and updateConsent carry an old state onto a new list, keeping a vendor's
 * consent or legitimate-interest bit only where its old bit was set and its purposes still
 * qualify. Each updateConsent call rebuilds disclosed vendors through buildDisclosedVendors, and
 * update goes through updateConsent before overriding part of its result.
 */
package app.vendorlist

import bitset.BitSetImpl
import bitset.ReadOnlyBitSet
import app.consent.state2.ConsentStatus
import consentlog.ConsentMigrateLog
import java.util.logging.Level

/**
 * Holds no fields of its own; every method works from its arguments and the shared id helpers.
 */
internal object VendorInfoMapper : VendorListStateProvider {
    /**
     * create passes false for every flag and reset passes true; excludeRestricted is the flag that
     * changes ids, picking idsExcludingRestricted over idsWithMatchingPurposes for vendor consent.
     */
    override fun create(vendorListData: VendorListData): VendorListStateInfo {
        return createParams(vendorListData, false, false, false, false)
    }

    /**
     * Same build as create, with every flag forwarded to createVendorBitSet set to true.
     */
    override fun reset(vendorListData: VendorListData): VendorListStateInfo {
        return createParams(vendorListData, true, true, true, true)
    }

    /**
     * With oldInfo it migrates as PARTIALLY_ACCEPTED, so purposes and legitimate-interest purposes
     * keep their old bits. Without oldInfo it builds first-run state through buildInfo.
     */
    override fun update(
        vendorListData: VendorListData,
        oldInfo: VendorListStateInfo?
    ): VendorListStateInfo {
        val maxPurposeId = vendorListData.purposes.maxPurposeId()
        val vendors = vendorListData.vendors
        val maxVendorId = vendors.maxVendorId()

        if (oldInfo != null) {

            val stateInfo = updateConsent(
                ConsentStatus.PARTIALLY_ACCEPTED,
                oldInfo,
                vendorListData
            )

            // The migrated purposes and vendors are replaced here, so only version,
            // specificationVersion, legIntPurposes, legIntVendors and disclosedVendors come from
            // updateConsent; vendors is rebuilt from idsWithMatchingPurposes of the new list.
            return stateInfo.copy(
                purposes = BitSetImpl.createVendorBitSet(maxPurposeId),
                vendors = BitSetImpl.createVendorBitSet(
                    maxVendorId,
                    true,
                    idsWithMatchingPurposes(vendors)
                )
            )
        } else {
            // First-run path: legitimate-interest purposes come from specialPurposeIds and
            // legitimate-interest vendors from idsWithLegIntPurposes, while vendorConsent=false
            // makes buildInfo take vendor consent from idsWithMatchingPurposes.
            val legIntPurposes: ReadOnlyBitSet =
                BitSetImpl.createVendorBitSet(maxPurposeId, true, specialPurposeIds)
            val legIntVendors =
                BitSetImpl.createVendorBitSet(maxVendorId, true, idsWithLegIntPurposes(vendors))
            return buildInfo(
                vendorListData,
                allPurposes = false,
                legIntPurposes = legIntPurposes,
                vendorConsent = false,
                vendorLegInt = legIntVendors
            )
        }
    }

    /**
     * Carries oldInfo onto newVendorListData. Both branches compute vendor and legitimate-interest
     * vendor bits by the same rule and differ in which purpose sets they test against. A REJECTED
     * state skips the vendor loop, leaving both vendor sets as createVendorBitSet(maxVendorId)
     * returns them; ACCEPTED is only checked in the non-3 branch.
     */
    override fun updateConsent(
        state: ConsentStatus,
        oldInfo: VendorListStateInfo,
        newVendorListData: VendorListData
    ): VendorListStateInfo {
        val oldLegIntVendors = oldInfo.legIntVendors
        val oldLegIntPurposes = oldInfo.legIntPurposes
        val oldPurposes = oldInfo.purposes
        val oldDisclosedVendors = oldInfo.disclosedVendors
        val oldVendors = oldInfo.vendors

        val newVendors = newVendorListData.vendors
        val log = ConsentMigrateLog

        // specification 3 keeps purposes and only migrates the vendor bits
        if (oldInfo.specificationVersion == 3) {
            // These id sets decide eligibility in the new list; a vendor missing from them loses
            // its bit even when oldVendors had it set.
            val filteredIdsWithoutTypePurposes = idsExcludingRestricted(newVendors)
            val filteredIdsWithLegIntPurposes = idsWithLegIntPurposes(newVendors)
            val maxVendorId = newVendors.maxVendorId()

            val vendors = BitSetImpl.createVendorBitSet(maxVendorId)
            val legVendors = BitSetImpl.createVendorBitSet(maxVendorId)

            if (state != ConsentStatus.REJECTED) {
                // vendors, legInt
                for (vendor in newVendors) {
                    val vendorId = vendor.id
                    // Ids above oldVendors.length have no old bit to carry over, so such vendors
                    // are skipped and keep their initial bit.
                    if (vendorId <= oldVendors.length) {
                        // Consent survives only if the vendor is in idsExcludingRestricted, its
                        // old bit is set, and either one of its purposes is set in oldPurposes or
                        // it is in idsWithMatchingPurposes. Example: vendor 7 with purposes [2,
                        // 4], old bit 7 set and old purpose bit 4 set keeps consent; with neither
                        // 2 nor 4 set it keeps consent only through idsWithMatchingPurposes.
                        val keepsConsent =
                            ((filteredIdsWithoutTypePurposes.contains(vendorId) && oldVendors.get(
                                vendorId
                            )) &&
                                    ((vendor.purposes.isNotEmpty() && vendor.purposes.any { oldPurposes.get(it) }) || idsWithMatchingPurposes(
                                        newVendors
                                    ).contains(vendorId)))
                        vendors.setBitValue(vendorId, keepsConsent)


                        // Legitimate interest needs idsWithLegIntPurposes membership, the old
                        // legIntVendors bit and at least one of the vendor's legIntPurposes set in
                        // oldLegIntPurposes; an empty legIntPurposes list drops it.
                        val keepsLegInt =
                            (filteredIdsWithLegIntPurposes.contains(vendorId)) && (oldLegIntVendors.get(
                                vendorId
                            )) && (vendor.legIntPurposes.isNotEmpty() && vendor.legIntPurposes.any {
                                oldLegIntPurposes.get(
                                    it
                                )
                            })
                        legVendors.setBitValue(vendorId, keepsLegInt)
                    }
                }
            }
            if (log.isEnabled) log.logger.log(Level.CONFIG, "[Migrate] vendorList ${oldInfo.version} -> ${newVendorListData.version}")

            val newDisclosedVendors =
                buildDisclosedVendors(oldDisclosedVendors, newVendors, maxVendorId)
            if (log.isEnabled) log.logger.log(Level.CONFIG, "[Migrate] disclosedVendors $oldDisclosedVendors -> $newDisclosedVendors")

            // copy keeps oldInfo's specificationVersion, purposes and legIntPurposes and replaces
            // only the version and the three vendor sets.
            return oldInfo.copy(
                version = newVendorListData.version,
                vendors = vendors,
                disclosedVendors = newDisclosedVendors,
                legIntVendors = legVendors
            )
        } else {
            // Other specifications rebuild the purpose sets as well, and the result takes the new
            // list's specificationVersion.
            val filteredIdsWithoutTypePurposes = idsExcludingRestricted(newVendors)
            val filteredIdsWithLegIntPurposes = idsWithLegIntPurposes(newVendors)
            val maxVendorId = newVendors.maxVendorId()

            val vendors = BitSetImpl.createVendorBitSet(maxVendorId)
            val legVendors = BitSetImpl.createVendorBitSet(maxVendorId)

            val purposes: BitSetImpl =
                BitSetImpl.createVendorBitSet(
                    newVendorListData.purposes.maxPurposeId()
                )
            val legIntPurposes: BitSetImpl = BitSetImpl.createVendorBitSet(
                newVendorListData.purposes.maxPurposeId()
            )

            // Under ACCEPTED every id in allPurposeIds and specialPurposeIds is set; otherwise
            // each keeps its old bit. Example: PARTIALLY_ACCEPTED with old purpose 3 set and 5
            // clear gives 3 set and 5 clear.
            val isAllPurposes = state == ConsentStatus.ACCEPTED
            for (id in allPurposeIds) {
                purposes.setBitValue(
                    id,
                    isAllPurposes || oldPurposes.get(id)
                )
            }
            for (id in specialPurposeIds) {
                legIntPurposes.setBitValue(
                    id,
                    isAllPurposes || oldLegIntPurposes.get(id)
                )
            }

            if (state != ConsentStatus.REJECTED) {
                // vendors, legInt
                for (vendor in newVendors) {
                    val vendorId = vendor.id
                    if (vendorId <= oldVendors.length) {
                        // Same rule as the specification 3 branch, but tested against the rebuilt
                        // purposes, so under ACCEPTED a vendor passes that part if any of its
                        // purposes is in allPurposeIds.
                        val keepsConsent =
                            ((filteredIdsWithoutTypePurposes.contains(vendorId) && oldVendors.get(
                                vendorId
                            )) &&
                                    ((vendor.purposes.isNotEmpty() && vendor.purposes.any { purposes.get(it) }) || idsWithMatchingPurposes(
                                        newVendors
                                    ).contains(vendorId)))
                        vendors.setBitValue(vendorId, keepsConsent)



                        // Likewise tested against the rebuilt legIntPurposes, whose bits were set
                        // only for specialPurposeIds.
                        val keepsLegInt =
                            (filteredIdsWithLegIntPurposes.contains(vendorId)) && (oldLegIntVendors.get(
                                vendorId
                            )) && (vendor.legIntPurposes.isNotEmpty() && vendor.legIntPurposes.any { legIntPurposes.get(it) })
                        legVendors.setBitValue(vendorId, keepsLegInt)
                    }
                }
            }
            if (log.isEnabled) log.logger.log(Level.CONFIG, "[Migrate] specification ${oldInfo.specificationVersion} -> ${newVendorListData.specificationVersion}")
            if (log.isEnabled) log.logger.log(Level.CONFIG, "[Migrate] purposes $oldPurposes -> $purposes")
            if (log.isEnabled) log.logger.log(Level.CONFIG, "[Migrate] legInt $oldLegIntPurposes -> $legIntPurposes")

            val newDisclosedVendors =
                buildDisclosedVendors(oldDisclosedVendors, newVendors, maxVendorId)
            if (log.isEnabled) log.logger.log(Level.CONFIG, "[Migrate] disclosedVendors $oldDisclosedVendors -> $newDisclosedVendors")

            // Unlike the specification 3 branch, this builds a new state instead of copying
            // oldInfo.
            return VendorListStateInfo(
                newVendorListData.specificationVersion,
                newVendorListData.version,
                purposes,
                legIntPurposes,
                vendors,
                newDisclosedVendors,
                legVendors
            )
        }
    }

    /**
     * Shared builder for create and reset. Each flag goes to createVendorBitSet with its matching
     * id list, except excludeRestricted, which chooses the id list for vendor consent while that
     * call's flag is always true.
     */
    private fun createParams(
        vendorListData: VendorListData,
        allPurposes: Boolean,
        legIntPurposes: Boolean,
        excludeRestricted: Boolean,
        vendorLegInt: Boolean
    ): VendorListStateInfo {
        val maxPurposeId = vendorListData.purposes.maxPurposeId()
        val vendors = vendorListData.vendors
        val maxVendorId = vendors.maxVendorId()
        val specificationVersion: Int = vendorListData.specificationVersion
        val version: Int = vendorListData.version
        val purposes: BitSetImpl =
            BitSetImpl.createVendorBitSet(maxPurposeId, allPurposes, allPurposeIds)
        val legIntPurposes: BitSetImpl =
            BitSetImpl.createVendorBitSet(maxPurposeId, legIntPurposes, specialPurposeIds)
        val vendorConsent: BitSetImpl =
            BitSetImpl.createVendorBitSet(
                maxVendorId,
                true,
                if (excludeRestricted) idsExcludingRestricted(vendors) else idsWithMatchingPurposes(
                    vendors
                )
            )
        // On a fresh build every vendor in the list is marked disclosed.
        val disclosedVendors: BitSetImpl = BitSetImpl.createVendorBitSet(maxVendorId)
        vendors.forEach { disclosedVendors.setBitValue(it.id, true) }
        val legIntVendors: BitSetImpl = BitSetImpl.createVendorBitSet(
            maxVendorId,
            vendorLegInt,
            idsWithLegIntPurposes(vendors)
        )

        return VendorListStateInfo(
            specificationVersion,
            version,
            purposes,
            legIntPurposes,
            vendorConsent,
            disclosedVendors,
            legIntVendors
        )
    }

    /**
     * Returns null when there is no old disclosed set; otherwise a set sized by maxVendorId
     * holding the old bit for each new vendor whose id is within the old length. Example: old
     * length 10 and new vendors 3 and 12 give bit 3 copied and 12 left as created, and vendors
     * dropped from the list are not carried.
     */
    fun buildDisclosedVendors(oldDisclosedVendors: ReadOnlyBitSet?, newVendors: List<VendorData>, maxVendorId: Int) = oldDisclosedVendors?.let {
        (BitSetImpl.createVendorBitSet(maxVendorId)).also { set ->
            for (vendor in newVendors) {
                val id = vendor.id
                if (id <= oldDisclosedVendors.length) {
                    set.setBitValue(id, oldDisclosedVendors.get(id))
                }
            }
        }
    }

    /**
     * Like createParams but takes the legitimate-interest purpose and vendor sets already built,
     * as update's first-run path supplies them.
     */
    private fun buildInfo(vendorListData: VendorListData, allPurposes: Boolean, legIntPurposes: ReadOnlyBitSet, vendorConsent: Boolean, vendorLegInt: ReadOnlyBitSet) : VendorListStateInfo {
        val maxPurposeId = vendorListData.purposes.maxPurposeId()

        val purposes = BitSetImpl.createVendorBitSet(maxPurposeId, allPurposes, allPurposeIds)

        val vendors = vendorListData.vendors
        val maxVendorId = vendors.maxVendorId()

        // vendorConsent only picks the id list; the flag passed with it is always true.
        val vendorIds = BitSetImpl.createVendorBitSet(maxVendorId, true, if (vendorConsent) idsExcludingRestricted(vendors) else idsWithMatchingPurposes(vendors))

        val disclosedVendors = BitSetImpl.createVendorBitSet(maxVendorId)
        for (vendor in vendors) {
            disclosedVendors.setBitValue(vendor.id, true)
        }
        return VendorListStateInfo(vendorListData.specificationVersion,vendorListData.version, purposes, legIntPurposes, vendorIds, disclosedVendors, vendorLegInt)
    }
}
