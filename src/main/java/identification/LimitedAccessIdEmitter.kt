/*
 * Emits the installation provider's defaultId into the wrapped flow collector each time emitId is
 * called.
 */
package identification

import kotlinx.coroutines.flow.FlowCollector

internal class LimitedAccessIdEmitter(
    private val providerConsumer: FlowCollector<String>,
    private val id: FirebaseInstallationIdProvider
) {
    suspend fun emitId() {
        val id = id.defaultId
        providerConsumer.emit(id)
    }
}
