package consentvalue

import ccpa.GestureState

/**
 * True when the user accepted the CCPA consent.
 */
val GestureState.isGiven: Boolean
    get() = this == GestureState.ACCEPTED
