/*
 * Orders ad network providers ascending by determineConsentPriority against the provider's
 * configuration, so lower values are sent consent first.
 */
package app.consent

import mediation.loader.AdNetworkProvider

internal class ConsentPriorityComparator(
    private val provider: AdNetworkConsentProviderImpl
) : Comparator<AdNetworkProvider> {
    override fun compare(o1: AdNetworkProvider, o2: AdNetworkProvider): Int =
        compareValues(
            o1.determineConsentPriority(provider.configuration),
            o2.determineConsentPriority(provider.configuration)
        )
}
