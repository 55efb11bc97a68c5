/*
 * A Flow of lists built on source: each collect call collects source through
 * UndismissedPurchaseCollector, so every emitted set arrives as a filtered list.
 */
package billing2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import billing.TypedPurchase

internal class UndismissedPurchaseFlow(
    private val source: PurchaseSource
) : Flow<List<TypedPurchase>> {

    override suspend fun collect(collector: FlowCollector<List<TypedPurchase>>) {
        source.collect(
            UndismissedPurchaseCollector(
                collector = collector
            )
        )
    }

}
