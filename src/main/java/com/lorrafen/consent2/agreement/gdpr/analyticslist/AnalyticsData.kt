package com.lorrafen.consent2.agreement.gdpr.analyticslist

/**
 * The analytics partners that privacy consent is given for, one by one.
 */
enum class AnalyticsData {
    ADJUST,
    FIREBASE,
}
