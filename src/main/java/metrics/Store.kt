/*
 * StoreKey's [value] is its name alone; the value type doesn't change it.
 */
package metrics

import store.metric.ValueType

interface Store {
    /**
     * A stored metric's name and the type of its value.
     */
    data class StoreKey(val name: String, val valueType: ValueType) {
        val value: String get() = name
    }
}
