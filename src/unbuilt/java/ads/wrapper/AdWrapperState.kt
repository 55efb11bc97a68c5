/*
 * Exposes an ad wrapper's initialized and ready flags, with state and event members.
 */
package ads.wrapper

import u30.r0_2
import flow.ops.h_2
import flow.ops.i

internal interface AdWrapperState {

    val stateFlow: i<Unit>
        get() = h_2.b

    val events: r0_2<Unit>

    val isInitialized: Boolean

    val isReady: Boolean
}
