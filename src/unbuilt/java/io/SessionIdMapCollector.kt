/*
 * Turns each session update into Int margins, logs the change under the owning trigger's key when
 * logging is enabled, and passes it on downstream.
 */
package io

import app.heartbeat.SessionInfo
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector
import logging.SdkLogging
import triggers.Margins

internal class SessionIdMapCollector(
    private val downstream: FlowCollector<Margins<Int>>,
    private val trigger: NewSessionIdTrigger
) : FlowCollector<SessionInfo> {

    override suspend fun emit(value: SessionInfo) {
        // Only the first slot carries the session id; the current and ns slots stay null.
        val v = Margins<Int>(value.id, null, null)
        val log = SdkLogging.log
        if (log.enabled) {
            log.logger.log(Level.FINE, "[ConfigTrigger] ${trigger.key} value change: $v")
        }
        downstream.emit(v)
    }
}
