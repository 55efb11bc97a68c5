/*
 * Implements a one-argument function whose behaviour depends on kind. Kind 0 logs a retry delay
 * for a BaseLimitedAccessId. Every other kind turns a Boolean into a load state of per-provider
 * analytics permissions for a ConsentManager2. Target and argument are cast without checks, so
 * each kind needs its matching types.
 */
package identification

import app.consent2.ConsentManager2
import app.consent.state2.ConsentStatus
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consentlog.ConsentLog
import identificationlog.IdentificationLog
import java.util.logging.Level
import kotlin.jvm.functions.Function1
import loadstate.Loaded
import loadstate.Loading
import app.gesture.model.StateType

internal class AnalyticsConsentMapper(private val target: Any, private val kind: Int) :
    Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            val thisInstance = target as BaseLimitedAccessId
            val delaySec = p1 as Long

            if (IdentificationLog.isEnabled) {
                IdentificationLog.logger.log(Level.CONFIG, "${thisInstance.tag} will retry in $delaySec(s)")
            }
            Unit
        }

        else -> {
            val thisInstance = target as ConsentManager2
            // Only a true argument in the EU region uses the GDPR vendor list; otherwise the
            // opt-in path below decides.
            if (p1 as Boolean) {
                with(thisInstance) {
                    val privacy = privacyConsent
                    val gdpr = gdprConsent
                    if (privacy.isEuRegion()) {
                        val check = gdpr.vendorListState()
                        // A missing vendor list yields Loading only when ads are allowed and the
                        // GDPR state is known; otherwise mapping continues with it null.
                        if (check == null &&
                            isAdsAllowed() &&
                            gdpr.state != ConsentStatus.UNKNOWN
                        ) {
                            if (ConsentLog.isEnabled) {
                                ConsentLog.logger.log(
                                    Level.CONFIG,
                                    "[ConsentManager][Analytics]: vendor list state is not ready, waiting.."
                                )
                            }
                            return Loading
                        }

                        val results = privacy.getAnalyticsListStateInfo().results
                        // An entry with a vendorId needs vendor consent, vendor legitimate
                        // interest unless it has no leg-int purposes, every purpose consented and
                        // every leg-int purpose granted. With no vendor list, such entries map to
                        // null. Entries without a vendorId keep consentEnabled.
                        val analyticsData = results.mapValues { (data, consentEnabled) ->
                            if (data.vendorId != null) {
                                check?.run {
                                    data.vendorId?.let { vendorId ->
                                        val vendorConsent = vendorConsents[vendorId]
                                        val vendorLi = vendorLegitimateInterests[vendorId]

                                        vendorConsent && data.legIntPurposes.run { isEmpty() || vendorLi } &&
                                                data.purposes.all(purposeConsents::get) &&
                                                data.legIntPurposes.all(purposeLegitimateInterests::get)
                                    } ?: true
                                }
                            } else {
                                consentEnabled
                            }
                        }

                        return Loaded(analyticsData)
                    }
                }
            }

            val optInConsent = thisInstance.optInConsent
            val consent = if (optInConsent.isGiven()) {
                // Example: opt-in given but state UNKNOWN lets through only providers whose
                // analytics need no consent; a known state allows all of them.
                val isUsaConsentStateCalculated = optInConsent.state != StateType.UNKNOWN

                Loaded(AnalyticsData.entries.associateWith { provider ->
                    isUsaConsentStateCalculated || !provider.analytics.requiresConsent
                })
            } else {
                // Without given opt-in, every provider is allowed.
                Loaded(AnalyticsData.entries.associateWith { true })
            }

            consent
        }
    }
}
