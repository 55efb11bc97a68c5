/*
 * [changes] emits the per-period margins of the metric that [key] names.
 */
package metrics.triggers

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow

/**
 * Watches one metric for the config's triggers.
 */
interface Trigger<T> {
    val key: MetricType

    fun changes(): Flow<Margins<T>>

    /**
     * Adds the metric's current values to the metrics that a config request sends.
     */
    fun addToJson(json: JsonObject)
}
