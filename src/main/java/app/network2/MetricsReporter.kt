/*
 * Declares a JSON metrics value and a method that sends a map of metrics.
 */
package app.network2

import com.google.gson.JsonObject

interface MetricsReporter {

    val metrics: JsonObject?

    fun sendMetrics(metrics: Map<String, Any?>?): Any?
}
