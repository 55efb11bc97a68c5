/*
 * Writes a new aiid into the shared IdentificationParamsAppender, so events modified afterwards
 * carry it.
 */
package analytics.ets.params

class AiidUpdater(
    private val owner: IdentificationParamsAppender
) {

    suspend fun update(aiid: String) {
        owner.aiid = aiid
    }

}
