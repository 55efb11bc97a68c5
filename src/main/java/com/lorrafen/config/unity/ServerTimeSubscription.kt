/*
 * Used as an onStart action. When collection of a Long flow begins, it only logs the subscription
 * and emits nothing to the collector.
 */
package com.lorrafen.config.unity

import config.LOGGER as ConfigLog
import kotlinx.coroutines.flow.FlowCollector
import java.util.logging.Level

internal class ServerTimeSubscription : suspend (FlowCollector<Long>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Long>) {
        if (ConfigLog.isEnabled) {
            ConfigLog.logger.log(Level.INFO, "[SERVER_DATE] Subscribe for server time updates")
        }
    }
}
