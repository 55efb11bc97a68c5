package unityrx

import app.consent2.ConsentComponent
import app.consent2.ConsentRequestState
import com.lorrafen.consent2.unity.ConsentPlugin
import com.lorrafen.unity.UnityMessage

/*
 * What the consent plug-in does with the engine's consent streams. Consent counts as given once the
 * engine asks for no more consent (its step is FINISH); Unity is told it as "EConsent" with
 * {"consent": given}, as the older consent plug-in told it.
 */

private fun isGiven(state: ConsentRequestState): Boolean = state == ConsentRequestState.FINISH

private fun sendConsent(given: Boolean) {
    UnityMessage("EConsent").put("consent", given).send()
}

/**
 * Keeps HasConsent's answer to each step that the engine resolves, and tells Unity each one once
 * SubscribeOnConsentChanges has been called.
 */
class ConsentChangeObserver : (ConsentRequestState) -> Unit {
    override fun invoke(state: ConsentRequestState) {
        val given = isGiven(state)
        ConsentPlugin.consentGiven.set(given)
        if (ConsentPlugin.consentChangesSubscribed.get()) {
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
        ConsentPlugin.consentGiven.set(isGiven(ConsentComponent.get().consentModule.consentManager.resolveNextStep()))
    }
}

/**
 * Runs when the start check has completed after SubscribeOnConsentChanges: tells Unity the consent
 * of that moment; ConsentChangeObserver tells the changes after it.
 */
class ConsentCompletion : () -> Unit {
    override fun invoke() {
        sendConsent(isGiven(ConsentComponent.get().consentModule.consentManager.resolveNextStep()))
    }
}
