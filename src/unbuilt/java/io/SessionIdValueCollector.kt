/*
 * Converts each session snapshot into Int margins holding its id. It logs the new value under the
 * trigger's key when logging is enabled, then emits it downstream.
 */
package io

import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector
import logging.SdkLogging
import sessions.SessionSnapshot
import triggers.Margins

internal class SessionIdValueCollector(
    private val downstream: FlowCollector<Margins<Int>>,
    private val trigger: SessionIdTrigger
) : FlowCollector<SessionSnapshot> {

    override suspend fun emit(value: SessionSnapshot) {
        // The id goes in the first slot; the other two slots are null.
        val v = Margins<Int>(value.id, null, null)
        val log = SdkLogging.log
        if (log.enabled) {
            log.logger.log(Level.FINE, "[ConfigTrigger] ${trigger.key} value change: $v")
        }
        downstream.emit(v)
    }
}
