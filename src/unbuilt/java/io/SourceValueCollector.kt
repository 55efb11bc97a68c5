/*
 * Turns source events into String margins for the trigger. A value goes downstream only when it is
 * a real change, compared without regard to case against the trigger's stored source. The new
 * source is written to storage before it is emitted. Events of any other kind are dropped.
 */
package io

import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector
import logging.SdkLogging
import sources.SourceEvent
import sources.SourceValueEvent
import triggers.Margins

internal class SourceValueCollector(
    private val downstream: FlowCollector<Margins<String>>,
    private val trigger: StringConfigTrigger
) : FlowCollector<SourceEvent> {

    override suspend fun emit(value: SourceEvent) {
        // This storage is shared with the trigger, so each stored value becomes the baseline for
        // the next comparison.
        val storage = trigger.storage

        // Only a source that differs (ignoring case) from the stored one is stored and emitted
        val lastValue = if (value is SourceValueEvent) {
            val sessionSource = value.source
            // For example, with "Organic" stored, an event carrying "organic" counts as the same
            // source and yields null.
            if (sessionSource.equals(storage.get(), ignoreCase = true)) {
                null
            } else {
                // The store is updated before emitting, so the new value stays recorded even if
                // the downstream emit later fails.
                storage.set(sessionSource)
                Margins<String>(sessionSource, null, null)
            }
        } else {
            null
        }

        // Null covers both an unchanged source and a non-value event; in either case nothing is
        // logged or emitted.
        if (lastValue != null) {
            val log = SdkLogging.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "[ConfigTrigger] ${trigger.key} value change: $lastValue")
            }

            downstream.emit(lastValue)
        }
    }
}
