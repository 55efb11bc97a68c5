/*
 * Each partner is a constant whose purpose lists and texts are fixed at compile time. isVisible
 * defaults to true, and both entries keep that default.
 */
package com.lorrafen.consent2.agreement.gdpr.analyticslist

import androidx.annotation.StringRes
import com.lorrafen.consent2.R
import text.HeaderDescription

/**
 * The analytics partners that privacy consent is given for, one by one, with the TCF purposes
 * that each asks consent for and those it claims legitimate interest for, and the texts and privacy
 * policy that the partners list shows.
 */
enum class AnalyticsData(
    val purposes: List<Int>,
    val legIntPurposes: List<Int>,
    @StringRes val titleResId: Int,
    val description: HeaderDescription,
    val privacyPolicyUrl: String?,
    val isVisible: Boolean = true,
) {
    ADJUST(
        listOf(1), listOf(7, 9, 10), R.string.eb_consent_analytics_adjust,
        HeaderDescription(R.string.eb_consent_analytics_adjust_description), "https://www.adjust.com/terms/privacy-policy/",
    ),
    FIREBASE(
        listOf(1), listOf(8, 10), R.string.eb_consent_analytics_firebase,
        HeaderDescription(R.string.eb_consent_analytics_firebase_description), "https://firebase.google.com/support/privacy",
    );

    companion object {
        /**
         * entries keeps declaration order, so ADJUST comes before FIREBASE, and any new constant
         * joins this list at its declared place.
         */
        val analyticsList: List<AnalyticsData> = entries
    }
}
