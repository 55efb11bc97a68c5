/*
 * Turns a parsed Metric into the stored value of the matching type, wiring each one to the same
 * pair of stores given at construction.
 */
package store.metric

import app.sharedprefs.PreferenceStore
import app.sharedprefs.PreferenceStoreImpl

internal class MetricFactory(
    storage: PreferenceStoreImpl,
    sessionRelayStorage: PreferenceStoreImpl,
) {
    val persistentStorage: PreferenceStore = storage
    val sessionStorage: PreferenceStore = sessionRelayStorage

    /**
     * The DTO's value becomes defaultValue, and nothing is written to either store here; because
     * Metric is sealed, the when needs no else branch.
     */
    fun create(metric: Metric): BaseStoredValue<out Any> {
        return when (metric) {
            is Metric.IntProductMetricDto -> IntStoredValue(persistentStorage, sessionStorage, metric.key, metric.ttl, metric.value)
            is Metric.DoubleProductMetricDto -> DoubleStoredValue(persistentStorage, sessionStorage, metric.key, metric.ttl, metric.value)
            is Metric.StringProductMetricDto -> StringStoredValue(
                persistentStorage,
                sessionStorage,
                metric.key,
                metric.ttl,
                metric.value,
            )
        }
    }
}
