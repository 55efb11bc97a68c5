/*
 * Builds the all-accepted analytics state: every item that purposesConsentItems and
 * legIntConsentItems derive from the list maps to true. Nothing maps to false, so items outside
 * those derived collections stay absent.
 */
package consent.analytics

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import xi.legIntConsentItems
import xi.purposesConsentItems

object AnalyticsStateMapper {
    /**
     * Every partner of [list] granted, by consent and by legitimate interest.
     */
    fun toAcceptedState(list: List<AnalyticsData>): AnalyticsListStateInfo = AnalyticsListStateInfo(
        purposesConsent = purposesConsentItems(list).associateWith { true },
        legIntConsent = legIntConsentItems(list).associateWith { true },
    )
}
