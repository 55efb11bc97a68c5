/*
 * Returns the given ConsentFlowState unchanged and ignores the Unit second argument.
 */
package app.consent.state2

import app.consent2.ConsentFlowState

class KeepStateOnUpdate : Function2<ConsentFlowState, Unit, ConsentFlowState> {

    override fun invoke(
        p1: ConsentFlowState,
        p2: Unit
    ): ConsentFlowState = p1

}
