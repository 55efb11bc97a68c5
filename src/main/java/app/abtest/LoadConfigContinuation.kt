/*
 * Reads the bundled asset sdk/ab_test.json through the provider's context and parses it with the
 * provider's Gson into an AdPartnerItem. Any exception, such as a missing asset or malformed JSON,
 * is logged at FINE and yields null.
 */
package app.abtest

import abconfig.AdPartnerItem
import abtest.ABTEST_LOGGER

import java.util.logging.Level

internal class LoadConfigContinuation(
    private val provider: AbAutoDistributorConfigProviderImpl
) {
    internal fun loadConfig(): AdPartnerItem? =
        try {
            val stream = provider.context.assets
                .open("sdk/ab_test.json")
            // use closes the stream even when reading throws.
            val jsonString = stream.use { it.readBytes().toString(Charsets.UTF_8) }
            provider.gson.fromJson(jsonString, AdPartnerItem::class.java)
        } catch (exception: Exception) {
            if (ABTEST_LOGGER.enabled) {
                ABTEST_LOGGER.logger.log(Level.FINE, "[AbAutoConfigProvider] Can't read config, exception: " + exception.message)
            }
            null
        }
}
