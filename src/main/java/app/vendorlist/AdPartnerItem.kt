/*
 * Tells which of the vendor list's four kinds of ids an entry stands for.
 */
package app.vendorlist

/**
 * The kind of a vendor list entry that a PurposeData holds.
 */
enum class AdPartnerItem {
    PURPOSE,
    SPECIAL_PURPOSE,
    FEATURE,
    SPECIAL_FEATURE,
}
