/*
 * Ignores its Unit input and returns the store's current consent type.
 */
package app.callbacks

import app.semantics.MelraNoType

class StateSelector(private val manager: PrivacyConsentManager) :
    (Unit) -> MelraNoType {

    override fun invoke(unit: Unit): MelraNoType = manager.stateStore.state
}
