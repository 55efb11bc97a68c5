/*
 * Re-emits the current enabled value with isInitialValue cleared, so failed refreshes still reach
 * collectors.
 */
package consent.lat

internal class LatStateEmitJob(
    private val provider: LatProviderImpl
) {
    suspend fun invoke() {
        provider.getState().emit(
            LatState(
                isEnable = provider.getState().value.isEnable,
                isInitialValue = false,
            )
        )
    }
}
