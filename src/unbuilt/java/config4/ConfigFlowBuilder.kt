/*
 * Turns the config settings state flow into a flow of converted config objects. Each ConfigDto
 * value, possibly null, passes through the converter and is logged at fine level. Any upstream
 * error is logged as severe and ends the flow instead of reaching the collector. Upstream work
 * runs on DispatcherHolder's dispatcher.
 */
package config4

import app.config2.ConfigDto
import app.receivers.DispatcherHolder
import fi.AppLoggers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

/**
 * Builds config flow mapped through [ConfigConverter] from [Config]
 */
internal object ConfigFlowBuilder {

    /**
     * Builds flow mapped through [ConfigConverter] from [Config]
     */
    internal fun Config.buildConfigFlow(configConverter: ConfigConverter<Any>): Flow<Any> {
        // As a StateFlow, it gives collectors the current value first and then only later values
        // that differ.
        val configDtoStateFlow: StateFlow<ConfigDto?> = configSettings.stateFlow
        val mappedFlow = ConfigMappedFlow(configDtoStateFlow, configConverter)

        // Order matters: logging sits before catch, so its errors and conversion errors are
        // caught, and flowOn moves all of it onto the dispatcher.
        return mappedFlow
            .sendConfig(configConverter)
            .catchError()
            .flowOn(DispatcherHolder.dispatcher)
    }

    private fun Flow<Any>.sendConfig(configConverter: ConfigConverter<Any>) = onEach {
        ConfigSender.send(configConverter, it)
    }

    private fun Flow<Any>.catchError() = catch {
        ConfigErrorHandler.handle(it)
    }

    /**
     * Mapped wrapper for Flow<[ConfigDto]>, converting each value with [ConfigConverter]
     */
    private class ConfigMappedFlow(
        private val configFlow: StateFlow<ConfigDto?>,
        private val configConverter: ConfigConverter<Any>
    ) : Flow<Any> {

        /**
         * A StateFlow never completes on its own, so this runs until the collector is cancelled or
         * conversion throws.
         */
        override suspend fun collect(collector: FlowCollector<Any>) {
            configFlow.collect(ConfigMappingCollector(collector, configConverter))
        }

        private class ConfigMappingCollector(
            private val collector: FlowCollector<Any>,
            private val configConverter: ConfigConverter<Any>,
        ) : FlowCollector<ConfigDto?> {

            override suspend fun emit(value: ConfigDto?) {
                // Null values reach the converter unchanged; converting them is the converter's
                // job.
                collector.emit(configConverter.convert(value))
            }

        }
    }

    /**
     * Object for log sent config
     */
    private object ConfigSender {

        fun send(configConverter: ConfigConverter<Any>, config: Any) {
            // Skips building the log message entirely when the config logger is disabled.
            AppLoggers.config
                .takeIf { it.isEnabled }
                ?.fine { "Sending config to ${configConverter::class.java.name}\n$config" }
        }
    }

    /**
     * Object for log error on config parsing
     */
    private object ConfigErrorHandler {

        fun handle(throwable: Throwable) {
            AppLoggers.config
                .takeIf { it.isEnabled }
                ?.severe(throwable) { "Error on config parsing" }

        }

    }
}
