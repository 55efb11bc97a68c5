/*
 * Sets euid on the shared IdentificationParamsAppender, and must run before that appender's first
 * modify.
 */
package analytics.ets.params

class EuidUpdater(
    private val owner: IdentificationParamsAppender
) {
    suspend fun update(euid: String) {
        owner.euid = euid
    }
}
