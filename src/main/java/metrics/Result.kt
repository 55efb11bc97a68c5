/*
 * [value] is the first period, the lifetime.
 */
package metrics

/**
 * A metric's values for its periods (lifetime, session, session relay); a period that the metric
 * doesn't keep is null.
 */
data class Result<R>(val first: R?, val second: R?, val third: R?) {
    val value: R? get() = first
}
