/*
 * Carries requested delays. One extra buffer slot lets a tryEmit succeed while a subscriber is
 * still busy.
 */
package app.interstitial

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The requests to update the delay between interstitials (UpdateInterDelay), each with the delay
 * in seconds that it was asked at; the controller answers each by asking for the delay anew.
 */
internal class ValueType {

    val updates = MutableSharedFlow<Int>(extraBufferCapacity = 1)
}
