/*
 * Fixed id sets for the ad preferences list; LEG_INT_PURPOSES takes specialPurposeIds once, when
 * this object is first used.
 */
package app.vendorlist

/**
 * The TCF ids that the ad preferences list: the purposes that may rest on legitimate interest, the
 * special features and the features.
 */
object PurposeIds {
    val LEG_INT_PURPOSES: Set<Int> = specialPurposeIds
    val SPECIAL_FEATURES: Set<Int> = setOf(1, 2)
    val FEATURES: Set<Int> = setOf(1, 2, 3)
}
