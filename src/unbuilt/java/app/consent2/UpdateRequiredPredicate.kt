/*
 * Decides from the owner's privacy consent, GDPR consent and flow completion whether the consent
 * screen must be shown again. The Unit argument is ignored.
 */
package app.consent2

import app.callbacks.MelraNoStatus
import app.consent.state2.ConsentStatus

public class UpdateRequiredPredicate(private val owner: ConsentManager2) : ((Unit) -> Boolean) {

    /**
     * Synchronously calls this function with the given [p1].
     */
    public override fun invoke(p1: Unit): Boolean {
        val privacyConsent = owner.privacyConsent

        val isCcpaPending = privacyConsent.state === MelraNoStatus.UNKNOWN
        // True when the flow is not completed, or when both privacy and GDPR states are UNKNOWN in
        // an EU region.
        val newRes = (isCcpaPending &&
            privacyConsent.isEuRegion() &&
            owner.gdprConsent.state === ConsentStatus.UNKNOWN) ||
            !owner.flowCompletion.isCompleted()

        return newRes
    }
}
