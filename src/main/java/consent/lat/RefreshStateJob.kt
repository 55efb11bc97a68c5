/*
 * Suspends on the tracker's ad-info lookup and returns its result unchanged.
 */
package consent.lat

internal class RefreshStateJob(
    private val provider: LatProviderImpl
) {
    suspend fun invoke() =
        provider.tracker.adInfoActualAsync.invoke()
}
