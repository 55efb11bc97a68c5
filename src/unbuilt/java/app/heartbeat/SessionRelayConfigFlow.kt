/*
 * Streams the relay config parsed from ConfigManager on the app IO scope. Collection is delegated
 * to ConfigFlowImpl, and its messages are logged at FINE only when logging is enabled.
 */
package app.heartbeat

import ei.ConfigDefaults
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector
import rn.ConfigParser
import sn.AppScopes
import config4.ConfigManager
import ym.ConfigFlow
import ym.ConfigFlowImpl
import zn.LogSettings

internal class SessionRelayConfigFlow(
    configManager: ConfigManager,
    parser: ConfigParser,
    logger: LogSettings,
) : ConfigFlow<SessionRelayConfig> {
    /**
     * Before any parsed config arrives, the fallback timeout comes from ConfigDefaults as seconds
     * and is converted to milliseconds; for example, 45 becomes 45 000.
     */
    private val configFlow: ConfigFlowImpl<SessionRelayConfig> = ConfigFlowImpl(
        configManager.observeConfig(parser, true),
        AppScopes.io,
        SessionRelayConfigImpl(
            TimeUnit.SECONDS.toMillis((ConfigDefaults.get(null, defaultValue = 0) as Number).toInt().toLong())
        ),
        { message: String ->
            if (logger.isEnabled) logger.logger.log(Level.FINE, message)
        },
    )

    override suspend fun collect(collector: FlowCollector<SessionRelayConfig>) {
        configFlow.collect(collector)
    }
}
