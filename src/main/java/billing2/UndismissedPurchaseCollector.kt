/*
 * Adapts a list collector to accept sets of TypedPurchase. Each set becomes a list of the entries
 * whose autoRenewing is false, in the set's iteration order, and is forwarded. An empty result is
 * still emitted.
 */
package billing2

import kotlinx.coroutines.flow.FlowCollector
import billing.TypedPurchase

internal class UndismissedPurchaseCollector(
    private val collector: FlowCollector<List<TypedPurchase>>
) : FlowCollector<Set<TypedPurchase>> {

    override suspend fun emit(value: Set<TypedPurchase>) {
        val newValue = ArrayList<TypedPurchase>().apply {
            value.forEach { purchase ->
                if (purchase.autoRenewing.not()) {
                    add(purchase)
                }
            }
        }
        collector.emit(newValue)
    }

}
