/*
 * Contract for every params step here: a suspending call that edits the event it is given.
 */
package analytics.ets.params

import analytics.ets.event.EtsEvent

interface EventParamsModifier {
    suspend fun modify(event: EtsEvent)
}
