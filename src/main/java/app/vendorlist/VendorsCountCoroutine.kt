/*
 * Suspends until the provider's first saved vendor count arrives, then returns it.
 */
package app.vendorlist

internal class VendorsCountCoroutine(
    private val provider: VendorListProviderImpl
) {
    suspend fun count(): Int = kotlin.run {
        provider.countSubject.await()
    }
}
