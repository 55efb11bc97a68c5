/*
 * Static entry points the Unity side calls to manage product-defined metrics held in the trigger
 * manager's metric registry. Each call fetches the trigger manager from
 * `MetricsProvider.component` at call time. Registering and unregistering keep two things in step:
 * the in-memory `productMetrics` map and the JSON array text stored in `productJsonPref`. Set and
 * increment write values only into metrics that are already registered. `UpdateConfig` needs the
 * manager started, and `SetMetric`/`IncMetric` need `currentState` enabled; register, unregister
 * and reset run regardless. Errors from JSON or number parsing are caught and logged, not thrown
 * back to the caller.
 */
package com.lorrafen.metrics.unity

import ads.LOGGER as MetricsLog
import com.lorrafen.unity.UnityCallable
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import kotlinx.coroutines.launch
import java.util.logging.Level
import metrics.MetricsProvider
import metrics.triggers.MetricType
import triggers.UpdateConfigCompletion
import metrics.triggers.UpdateConfigCoroutine
import store.metric.DoubleStoredValue
import store.metric.IntStoredValue
import store.metric.MetricParser
import store.metric.StringStoredValue

@UnityCallable
public object MetricsPlugin {

    /**
     * Starts a config update on the trigger manager's coroutine scope, tagged with `triggered =
     * ["product"]`. The same `params` map goes to both the coroutine and its completion handler.
     */
    @UnityCallable
    @JvmStatic
    @Suppress("FunctionName")
    public fun UpdateConfig() {
        val triggerManager = MetricsProvider.component.triggerManager
        // When `started` is false, it returns before anything is launched, so no coroutine or
        // completion handler is created.
        if (!triggerManager.started.get()) {
            if (MetricsLog.isEnabled) {
                MetricsLog.logger.log(Level.INFO, "[ConfigTrigger] Skip update config from product: Disabled")
            }
            return
        }
        val triggered = JsonArray()
        triggered.add("product")
        val params = mapOf("triggered" to triggered)
        // `invokeOnCompletion` runs `UpdateConfigCompletion` once the job ends, whether it
        // finishes normally, fails or is cancelled.
        triggerManager.scope.launch { UpdateConfigCoroutine(triggerManager, params) }
            .invokeOnCompletion(UpdateConfigCompletion(triggerManager, params))
    }

    /**
     * Takes a JSON array of metric definitions and adds only those whose key is not yet in
     * `productMetrics`. Their raw JSON is appended to the saved array. For example, with saved
     * `[A]` and input `[A, B]`, only B is created and the saved text becomes `[A, B]`.
     */
    @UnityCallable
    @JvmStatic
    @Suppress("FunctionName")
    public fun RegisterMetrics(metricsJson: String) {
        val triggerManager = MetricsProvider.component.triggerManager
        val registry = triggerManager.metricRegistry
        val savedMetrics = registry.productJsonPref
        val metrics = registry.productMetrics
        runCatching<Unit> {
            // A string that is not a JSON array throws here, and `runCatching` turns that into the
            // SEVERE log below. `map` parses every element before any insertion, so one bad
            // element leaves `productMetrics` unchanged.
            val jsonArray = JsonParser.parseString(metricsJson).asJsonArray
            val registeredKeys = metrics.keys
            val newMetrics = JsonArray()
            // Only metrics with keys that are not registered yet are added
            jsonArray
                .map { element -> element to MetricParser.parse(element) }
                .filter { (_, config) -> !registeredKeys.contains(config.key) }
                .forEach { (element, config) ->
                    metrics[config.key] = registry.productMapper.create(config)
                    newMetrics.add(element)
                }
            if (!newMetrics.isEmpty) {
                // Starts from an empty array when nothing has been saved yet. `saved + newMetrics`
                // is a Kotlin `List` whose `toString` puts the elements' JSON forms in brackets,
                // which is again a JSON array.
                val saved = savedMetrics.get()?.let { JsonParser.parseString(it).asJsonArray } ?: JsonArray()
                savedMetrics.set((saved + newMetrics).toString())
                if (MetricsLog.isEnabled) {
                    MetricsLog.logger.log(Level.INFO, "New product metrics saved. Metrics: ${metrics.keys}")
                }
            } else {
                if (MetricsLog.isEnabled) {
                    MetricsLog.logger.log(Level.INFO, "No new product metrics passed")
                }
            }
        }.onFailure { error ->
            if (MetricsLog.isEnabled) {
                MetricsLog.logger.log(Level.SEVERE, "Invalid JSON with metrics from product: $metricsJson", error)
            }
        }
        // Sits outside `runCatching`, so watching is refreshed even when the input JSON was
        // invalid or added nothing.
        triggerManager.watchNewMetrics()
    }

    /**
     * Product need to unregister metrics
     * from the trigger manager
     * and metric registry (db)
     *
     * @param key - metric key to unregister
     */
    @UnityCallable
    @JvmStatic
    @Suppress("FunctionName")
    public fun UnregisterMetric(key: String) {
        val triggerManager = MetricsProvider.component.triggerManager
        if (MetricsLog.isEnabled) {
            MetricsLog.logger.log(Level.INFO, "[ConfigTrigger] Call Unregister product metric $key")
        }
        val registry = triggerManager.metricRegistry
        val savedMetrics = registry.productJsonPref
        runCatching<Unit> {
            // If the stored text cannot be parsed, the block stops here. `productMetrics` is not
            // touched in that case, but the trigger removal after the block still runs.
            val jsonArray = JsonParser.parseString(savedMetrics.get()).asJsonArray
            val iterator = jsonArray.iterator()
            var removed = false
            // Removes every saved entry whose `"key"` matches, not only the first one. An element
            // that is not a JSON object throws from `asJsonObject` and ends the block.
            while (iterator.hasNext()) {
                val jsonObject = iterator.next().asJsonObject
                if (jsonObject?.get("key")?.asString == key) {
                    iterator.remove()
                    removed = true
                }
            }
            // The in-memory metric is removed and deleted whether or not it was found in the saved
            // JSON. `removed` only decides whether the pref is rewritten.
            registry.productMetrics.remove(key)?.delete()
            if (removed) {
                savedMetrics.set(jsonArray.toString())
                if (MetricsLog.isEnabled) {
                    MetricsLog.logger.log(Level.INFO, "Metric $key unregistered")
                }
            } else {
                if (MetricsLog.isEnabled) {
                    MetricsLog.logger.log(Level.INFO, "Metric $key not found")
                }
            }
        }.onFailure { error ->
            if (MetricsLog.isEnabled) {
                MetricsLog.logger.log(Level.WARNING, "Invalid saved JSON with metrics: ${savedMetrics.get()}", error)
            }
        }
        // Dropping the trigger does not depend on the block above succeeding.
        triggerManager.getTriggers().remove(MetricType.ProductTriggerId(key))
    }

    /**
     * @param key - metric key to registry (db)
     * @param value - raw value
     */
    @UnityCallable
    @JvmStatic
    @Suppress("FunctionName")
    public fun SetMetric(key: String, value: String) {
        // The value arrives as text and is converted to the metric's type. For example, `"12"` on
        // an int metric stores 12, while `"1.5"` throws `NumberFormatException`, which is logged.
        // A metric that matches none of the three types is skipped silently.
        val triggerManager = MetricsProvider.component.triggerManager
        if (triggerManager.currentState.isEnabled) {
            // Unknown keys are ignored; the registry logs them.
            val metric = triggerManager.metricRegistry.getProductMetric(key) ?: return
            runCatching<Unit> {
                when (metric) {
                    is IntStoredValue -> metric.setValue2(value.toInt())
                    is DoubleStoredValue -> metric.setValue2(value.toDouble())
                    is StringStoredValue -> metric.setValue2(value)
                }
            }.onFailure { error ->
                if (MetricsLog.isEnabled) {
                    MetricsLog.logger.log(Level.SEVERE, "Failed to set metric value: $key, $value", error)
                }
            }
        } else {
            if (MetricsLog.isEnabled) {
                MetricsLog.logger.log(Level.FINE, "[ConfigTrigger] [Product] Skip set. Triggers are disabled")
            }
        }
    }

    /**
     * @param key - metric key to registry (db)
     * @param delta - raw value
     */
    @UnityCallable
    @JvmStatic
    @Suppress("FunctionName")
    public fun IncMetric(key: String, delta: String) {
        // `delta` is converted to the metric's numeric type before `increment` is called. A
        // non-numeric delta fails at conversion and is logged, so the stored value is left as it
        // was.
        val triggerManager = MetricsProvider.component.triggerManager
        if (triggerManager.currentState.isEnabled) {
            // An unknown key is a no-op, as in SetMetric.
            val metric = triggerManager.metricRegistry.getProductMetric(key) ?: return
            runCatching<Unit> {
                when (metric) {
                    is IntStoredValue -> metric.increment(delta.toInt())
                    is DoubleStoredValue -> metric.increment(delta.toDouble())
                    // String metrics are overwritten with the passed value
                    is StringStoredValue -> metric.setValue2(delta)
                }
            }.onFailure { error ->
                if (MetricsLog.isEnabled) {
                    MetricsLog.logger.log(Level.SEVERE, "Failed to increment metric $key", error)
                }
            }
        } else {
            if (MetricsLog.isEnabled) {
                MetricsLog.logger.log(Level.FINE, "[ConfigTrigger] [Product] Skip inc. Triggers are disabled")
            }
        }
    }

    /**
     * Resets registered product metrics
     */
    @UnityCallable
    @JvmStatic
    @Suppress("FunctionName")
    public fun ResetMetrics() {
        // Unlike `UpdateConfig`, `SetMetric` and `IncMetric`, this runs without checking `started`
        // or the enabled state.
        val triggerManager = MetricsProvider.component.triggerManager
        if (MetricsLog.isEnabled) {
            MetricsLog.logger.log(Level.INFO, "[ConfigTrigger] Call Reset product metrics")
        }
        triggerManager.metricRegistry.resetProductMetrics()
    }
}
