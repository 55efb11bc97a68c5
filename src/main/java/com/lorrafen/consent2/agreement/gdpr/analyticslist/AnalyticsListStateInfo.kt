/*
 * Holds a user's analytics choices as two maps keyed by AnalyticsData, one for consent and one for
 * legitimate interest, and derives one granted flag per item from them. The three presets build
 * both maps over the key sets that purposesConsentItems and legIntConsentItems return for
 * AnalyticsData.analyticsList, and differ only in the values they fill in. equals, hashCode and
 * toString use only the two input maps, because consentStates is computed from them at
 * construction.
 */
package com.lorrafen.consent2.agreement.gdpr.analyticslist

import xi.legIntConsentItems
import xi.purposesConsentItems

class AnalyticsListStateInfo(
    val purposesConsent: Map<AnalyticsData, Boolean>,
    val legIntConsent: Map<AnalyticsData, Boolean>
) {

    companion object {
        /**
         * Consent is off and legitimate interest is on, so in consentStates an item with
         * legitimate-interest purposes starts out granted if it is among the legIntConsent keys.
         */
        val DEFAULT_STATE: AnalyticsListStateInfo = AnalyticsListStateInfo(
            purposesConsent = purposesConsentItems(AnalyticsData.analyticsList).run {
                associateWith { _ -> false }
            },
            legIntConsent = legIntConsentItems(AnalyticsData.analyticsList).run {
                associateWith { _ -> true }
            }
        )

        val ALL_DENIED: AnalyticsListStateInfo = AnalyticsListStateInfo(
            purposesConsent = purposesConsentItems(AnalyticsData.analyticsList).run {
                associateWith { _ -> false }
            },
            legIntConsent = legIntConsentItems(AnalyticsData.analyticsList).run {
                associateWith { _ -> false }
            }
        )

        val ALL_GRANTED: AnalyticsListStateInfo = AnalyticsListStateInfo(
            purposesConsent = purposesConsentItems(AnalyticsData.analyticsList).run {
                associateWith { _ -> true }
            },
            legIntConsent = legIntConsentItems(AnalyticsData.analyticsList).run {
                associateWith { _ -> true }
            }
        )
    }

    // An item with legitimate-interest purposes counts as granted if either consent is given
    val consentStates: Map<AnalyticsData, Boolean> = AnalyticsData.entries.associateWith { purpose ->
        if (purpose.legIntPurposes.isNotEmpty()) {
            // Example: purposesConsent false and legIntConsent true gives true; a key missing from
            // both maps gives false, since null is not equal to true.
            legIntConsent[purpose] == true || purposesConsent[purpose] == true
        } else {
            // Without legitimate-interest purposes only the consent map counts, and a missing key
            // counts as false.
            purposesConsent[purpose] ?: false
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsListStateInfo) return false

        if (purposesConsent != other.purposesConsent) return false
        if (legIntConsent != other.legIntConsent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = purposesConsent.hashCode()
        result = 31 * result + legIntConsent.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnalyticsListStateInfo(purposesConsent=$purposesConsent, legIntConsent=$legIntConsent)"
    }

}
