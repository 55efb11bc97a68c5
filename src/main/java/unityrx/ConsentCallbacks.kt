/*
 * Turns the consent engine's resolved steps into a yes-or-no flag kept in
 * ConsentPlugin.consentGiven and sent to Unity. isGiven decides the flag from the step and the
 * decision the stored region asks for. The observer updates the flag on every step and sends only
 * changes after subscription. The two start-check callbacks set it directly: one never sends, the
 * other always does.
 */
package unityrx

import app.consent.state2.ConsentStatus
import app.consent2.ConsentComponent
import app.consent2.ConsentRequestState
import app.gesture.model.StateType
import com.lorrafen.consent2.unity.ConsentPlugin
import com.lorrafen.unity.UnityMessage
import region.Region

/*
 * What the consent plug-in does with the engine's consent streams. Unity is told the consent as
 * "EConsent" with {"consent": given}, as the older consent plug-in told it.
 */

/**
 * Consent is given once the engine asks for no more consent at [state], and the decision that the
 * region asks allows the use of the user's data: the GDPR consent accepted in whole or in part in
 * the EU, no CCPA opt-out in California, the opt-in in the opt-in region.
 */
private fun isGiven(state: ConsentRequestState): Boolean {
    val manager = ConsentComponent.get().consentModule.consentManager
    // Any step other than FINISH gives false, and UNKNOWN or OTHER gives true once finished. For
    // example, FINISH in US_CA with analytics consent not blocked gives true.
    return state == ConsentRequestState.FINISH && when (manager.regionProvider.region) {
        Region.EU -> manager.gdprConsent.state.let { it == ConsentStatus.ACCEPTED || it == ConsentStatus.PARTIALLY_ACCEPTED }
        Region.US_CA -> !manager.analyticsConsent.state.blocked
        Region.OPT_IN -> manager.optInConsent.state == StateType.ACCEPTED
        else -> true
    }
}

private fun sendConsent(given: Boolean) {
    UnityMessage("EConsent").put("consent", given).send()
}

/**
 * Keeps HasConsent's answer to each step that the engine resolves, and tells Unity when it changes
 * once SubscribeOnConsentChanges has been called.
 */
class ConsentChangeObserver : (ConsentRequestState) -> Unit {
    override fun invoke(state: ConsentRequestState) {
        val given = isGiven(state)
        // getAndSet stores the new value even when nobody is subscribed and returns the old one,
        // so only a real change is sent.
        if (ConsentPlugin.consentGiven.getAndSet(given) != given && ConsentPlugin.consentChangesSubscribed.get()) {
            sendConsent(given)
        }
    }
}

/**
 * Runs when the start check has completed after ConsentInit: HasConsent answers the step that the
 * engine resolves then, without waiting for the state stream's first value.
 */
class ConsentErrorHandler : () -> Unit {
    override fun invoke() {
        // Sets the flag without sending anything, so HasConsent has an answer before any change is
        // reported.
        ConsentPlugin.consentGiven.set(isGiven(ConsentComponent.get().consentModule.consentManager.resolveNextStep()))
    }
}

/**
 * Runs when the start check has completed after SubscribeOnConsentChanges: tells Unity the consent
 * of that moment; ConsentChangeObserver tells the changes after it.
 */
class ConsentCompletion : () -> Unit {
    override fun invoke() {
        val given = isGiven(ConsentComponent.get().consentModule.consentManager.resolveNextStep())
        ConsentPlugin.consentGiven.set(given)
        // Sent even when the value equals the stored one, so Unity always gets the current state
        // after subscribing.
        sendConsent(given)
    }
}
