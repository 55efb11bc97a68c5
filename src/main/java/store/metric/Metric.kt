/*
 * Parsed metric definitions: each DTO pairs a key and ttl with a typed value that MetricFactory
 * passes on as the stored value's default.
 */
package store.metric

sealed interface Metric {
    data class IntProductMetricDto(
        override val key: String,
        val ttl: StoredValue.Ttl,
        val value: Int,
    ) : Metric

    data class DoubleProductMetricDto(
        override val key: String,
        val ttl: StoredValue.Ttl,
        val value: Double,
    ) : Metric

    data class StringProductMetricDto(
        override val key: String,
        val ttl: StoredValue.Ttl,
        val value: String,
    ) : Metric

    val key: String
}
