package app.abtest

import abtest.AbTestLog

import java.util.logging.Level

import util.Streams

internal class LoadConfigContinuation(
    private val provider: AbAutoDistributorConfigProviderImpl
) {
    internal fun loadConfig(): AbAutoDistributorConfig? =
        try {
            val stream = provider.context.assets
                .open("sdk/ab_test.json")
            val jsonString = Streams.readString(stream)
            provider.gson.fromJson(jsonString, AbAutoDistributorConfig::class.java)
        } catch (exception: Exception) {
            val log = AbTestLog.logger
            // The message is built only when logging is enabled.
            if (log.enabled) {
                log.delegate.log(Level.FINE, "[AbAutoConfigProvider] Can't read config, exception: " + exception.message)
            }
            null
        }
}
