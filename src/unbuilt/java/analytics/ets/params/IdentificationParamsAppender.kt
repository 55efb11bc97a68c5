/*
 * Adds euid to every event, and aiid only once one has been set. EuidUpdater and AiidUpdater
 * assign both fields.
 */
package analytics.ets.params

import analytics.ets.event.EtsEvent

class IdentificationParamsAppender : EventParamsModifier {
    /**
     * lateinit, so modify throws UninitializedPropertyAccessException if no euid was set before.
     */
    lateinit var euid: String
    var aiid:String? = null
    override suspend fun modify(event: EtsEvent) {
        event.params.putString("euid", euid)
        aiid?.let {
            event.params.putString("aiid", it)
        }
    }
}
