/*
 * Holds fixed purpose-id sets and helpers over vendor lists: the largest id, with 0 for an empty
 * list, and filters that return the matching vendor ids in list order.
 */
package app.vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

@JvmField
val allPurposeIds: Set<Int> = setOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11)

@JvmField
val firstTenPurposeIds: Set<Int> = setOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)

@JvmField
val specialPurposeIds: Set<Int> = setOf(2, 7, 8, 9, 10, 11)

@JvmField
val legIntPurposeIds: Set<Int> = setOf(1, 2, 3)

@JvmField
val consentPurposeIds: Set<Int> = setOf(1, 2, 3)

/**
 * Returns 0 for an empty list, so callers still get a usable upper bound when there are no
 * vendors.
 */
fun List<VendorData>.maxVendorId(): Int {
    return maxByOrNull { it.id }?.id ?: 0
}

fun List<PurposeData>.maxPurposeId(): Int {
    return maxByOrNull { it.id }?.id ?: 0
}

/**
 * Keeps only vendors with no purposes and at least one special purpose in legIntPurposeIds. For
 * example, no purposes with specials [2, 9] is kept, while specials [9] alone is dropped. The
 * LinkedHashSet keeps list order and collapses duplicate ids.
 */
fun idsWithMatchingPurposes(list: List<VendorData>): LinkedHashSet<Int> {
    return list.filter { vendor ->
        val purposes = vendor.purposes
        val specials = vendor.specialPurposes
        if (purposes.isEmpty() && specials.isNotEmpty()) {
            specials.any { it in legIntPurposeIds }
        } else {
            false
        }
    }.mapTo(LinkedHashSet()) { it.id }
}

fun idsWithLegIntPurposes(list: List<VendorData>): LinkedHashSet<Int> {
    return list.filter { vendor ->
        vendor.legIntPurposes.isNotEmpty()
    }.mapTo(LinkedHashSet()) { it.id }
}

/**
 * Keeps every vendor that has any purpose. A vendor with no purposes is kept only when one of its
 * special purposes is in legIntPurposeIds, so the result always includes everything
 * idsWithMatchingPurposes returns.
 */
fun idsExcludingRestricted(list: List<VendorData>): LinkedHashSet<Int> {
    return list.filter { vendor ->
        val purposes = vendor.purposes
        val specials = vendor.specialPurposes
        if (purposes.isNotEmpty()) {
            true
        } else if (specials.isNotEmpty()) {
            specials.any { it in legIntPurposeIds }
        } else {
            false
        }
    }.mapTo(LinkedHashSet()) { it.id }
}
