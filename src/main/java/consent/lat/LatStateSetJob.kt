/*
 * Emits the refreshed enabled value into provider state, clearing the initial-value marker.
 */
package consent.lat

internal class LatStateSetJob(
    private val provider: LatProviderImpl,
    private val enabled: Boolean
) {
    suspend fun invoke() {
        provider.getState().emit(
            provider.getState().value.copy(isEnable = enabled, isInitialValue = false)
        )
    }
}
