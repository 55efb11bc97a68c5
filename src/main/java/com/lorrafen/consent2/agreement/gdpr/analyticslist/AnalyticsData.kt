package com.lorrafen.consent2.agreement.gdpr.analyticslist

/**
 * The analytics partners that privacy consent is given for, one by one, with the TCF purposes
 * that each asks consent for and those it claims legitimate interest for.
 */
enum class AnalyticsData(
    val purposes: List<Int>,
    val legIntPurposes: List<Int>,
    val isVisible: Boolean = true,
) {
    ADJUST(listOf(1), listOf(7, 9, 10)),
    FIREBASE(listOf(1), listOf(8, 10));

    companion object {
        val analyticsList: List<AnalyticsData> = entries
    }
}
