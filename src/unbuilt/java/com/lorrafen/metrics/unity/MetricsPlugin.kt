package com.lorrafen.metrics.unity

import metricslog.LogSettingsHolder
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
import store.metric.StringStoredValue

@UnityCallable
public object MetricsPlugin {

    @UnityCallable
    @JvmStatic
    @Suppress("FunctionName")
    public fun UpdateConfig() {
        val triggerManager = MetricsProvider.component.triggerManager
        if (!triggerManager.configUpdateEnabled.get()) {
            val logger = LogSettingsHolder.logger
            if (logger.isEnabled) {
                logger.delegate.log(Level.INFO, "[ConfigTrigger] Skip update config from product: Disabled")
            }
            return
        }
        val triggered = JsonArray()
        triggered.add("product")
        val params = mapOf("triggered" to triggered)
        triggerManager.scope.launch(block = UpdateConfigCoroutine(triggerManager, params, null))
            .invokeOnCompletion(UpdateConfigCompletion(triggerManager, params))
    }

    @UnityCallable
    @JvmStatic
    @Suppress("FunctionName")
    public fun RegisterMetrics(metricsJson: String) {
        val triggerManager = MetricsProvider.component.triggerManager
        val registry = triggerManager.registry
        val savedMetrics = registry.savedMetrics
        val metrics = registry.metrics
        // Any parse or factory failure is logged and swallowed; metrics registered before the
        // failure stay in the map but are not saved.
        runCatching<Unit> {
            val jsonArray = JsonParser.parseString(metricsJson).asJsonArray
            // This is a live view of the map, so keys added in the loop below also filter later
            // duplicates within the same input.
            val registeredKeys = metrics.keys
            val newMetrics = JsonArray()
            // Only metrics with keys that are not registered yet are added
            jsonArray
                .map { element -> element to registry.parser.parse(element) }
                .filter { (_, config) -> !registeredKeys.contains(config.key) }
                .forEach { (element, config) ->
                    metrics[config.key] = registry.factory.create(config)
                    newMetrics.add(element)
                }
            // Persisting only the newly added elements keeps the saved array free of keys that
            // were already registered.
            if (!newMetrics.isEmpty) {
                // Appends to what is already saved; with nothing saved yet, it starts from an
                // empty array.
                val saved = savedMetrics.get()?.let { JsonParser.parseString(it).asJsonArray } ?: JsonArray()
                savedMetrics.set((saved + newMetrics).toString())
                val logger = LogSettingsHolder.logger
                if (logger.isEnabled) {
                    logger.delegate.log(Level.INFO, "New product metrics saved. Metrics: ${metrics.keys}")
                }
            } else {
                val logger = LogSettingsHolder.logger
                if (logger.isEnabled) {
                    logger.delegate.log(Level.INFO, "No new product metrics passed")
                }
            }
        }.onFailure { error ->
            val logger = LogSettingsHolder.logger
            if (logger.isEnabled) {
                logger.delegate.log(Level.SEVERE, "Invalid JSON with metrics from product: $metricsJson", error)
            }
        }
        // Runs even when the input JSON was invalid, so triggers are re-evaluated against whatever
        // is currently registered.
        triggerManager.refreshMetrics()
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
        val logger = LogSettingsHolder.logger
        if (logger.isEnabled) {
            logger.delegate.log(Level.INFO, "[ConfigTrigger] Call Unregister product metric $key")
        }
        val registry = triggerManager.registry
        val savedMetrics = registry.savedMetrics
        runCatching<Unit> {
            // If nothing is saved, parsing fails and the catch below logs it; the in-memory metric
            // is then left registered.
            val jsonArray = JsonParser.parseString(savedMetrics.get()).asJsonArray
            val iterator = jsonArray.iterator()
            var removed = false
            while (iterator.hasNext()) {
                val jsonObject = iterator.next().asJsonObject
                // Every saved entry with this key is removed, not just the first, so duplicates
                // are cleared too.
                if (jsonObject?.get("key")?.asString == key) {
                    iterator.remove()
                    removed = true
                }
            }
            // The in-memory metric is dropped and deleted even when no saved entry matched.
            registry.metrics.remove(key)?.delete()
            // Storage is rewritten only when something was actually removed.
            if (removed) {
                savedMetrics.set(jsonArray.toString())
                val resultLogger = LogSettingsHolder.logger
                if (resultLogger.isEnabled) {
                    resultLogger.delegate.log(Level.INFO, "Metric $key unregistered")
                }
            } else {
                val resultLogger = LogSettingsHolder.logger
                if (resultLogger.isEnabled) {
                    resultLogger.delegate.log(Level.INFO, "Metric $key not found")
                }
            }
        }.onFailure { error ->
            val errorLogger = LogSettingsHolder.logger
            if (errorLogger.isEnabled) {
                errorLogger.delegate.log(Level.WARNING, "Invalid saved JSON with metrics: ${savedMetrics.get()}", error)
            }
        }
        // Runs even after a parse failure, so the trigger manager stops observing this key either
        // way.
        triggerManager.observedMetrics().remove(MetricType.Product(key))
    }

    /**
     * @param key - metric key to registry (db)
     * @param value - raw value
     */
    @UnityCallable
    @JvmStatic
    @Suppress("FunctionName")
    public fun SetMetric(key: String, value: String) {
        val triggerManager = MetricsProvider.component.triggerManager
        // With triggers disabled, values are not stored at all and are not kept for later.
        if (triggerManager.settings.triggersEnabled) {
            // Unknown keys are ignored silently, without any log.
            val metric = triggerManager.registry.findMetric(key) ?: return
            // A value that does not parse as the metric's number type is logged and leaves the
            // stored value unchanged.
            runCatching<Unit> {
                when (metric) {
                    is IntStoredValue -> metric.set(value.toInt())
                    is DoubleStoredValue -> metric.set(value.toDouble())
                    is StringStoredValue -> metric.set(value)
                }
            }.onFailure { error ->
                val logger = LogSettingsHolder.logger
                if (logger.isEnabled) {
                    logger.delegate.log(Level.SEVERE, "Failed to set metric value: $key, $value", error)
                }
            }
        } else {
            val logger = LogSettingsHolder.logger
            if (logger.isEnabled) {
                logger.delegate.log(Level.FINE, "[ConfigTrigger] [Product] Skip set. Triggers are disabled")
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
        val triggerManager = MetricsProvider.component.triggerManager
        if (triggerManager.settings.triggersEnabled) {
            // An unknown key is a silent no-op, as in SetMetric.
            val metric = triggerManager.registry.findMetric(key) ?: return
            // The delta string must parse as the metric's own type, so "1.5" fails for an int
            // metric and is only logged.
            runCatching<Unit> {
                when (metric) {
                    is IntStoredValue -> metric.increment(delta.toInt())
                    is DoubleStoredValue -> metric.increment(delta.toDouble())
                    // String metrics are overwritten with the passed value
                    is StringStoredValue -> metric.set(delta)
                }
            }.onFailure { error ->
                val logger = LogSettingsHolder.logger
                if (logger.isEnabled) {
                    logger.delegate.log(Level.SEVERE, "Failed to increment metric $key", error)
                }
            }
        } else {
            val logger = LogSettingsHolder.logger
            if (logger.isEnabled) {
                logger.delegate.log(Level.FINE, "[ConfigTrigger] [Product] Skip inc. Triggers are disabled")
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
        val triggerManager = MetricsProvider.component.triggerManager
        val logger = LogSettingsHolder.logger
        if (logger.isEnabled) {
            logger.delegate.log(Level.INFO, "[ConfigTrigger] Call Reset product metrics")
        }
        // Reset runs whether or not triggers are enabled.
        triggerManager.registry.reset()
    }
}
