package metrics.triggers

/**
 * A change of a metric's values for its periods (lifetime, session, session relay), null where a
 * period didn't change.
 */
data class Margins<T>(val first: T?, val second: T?, val third: T?)
