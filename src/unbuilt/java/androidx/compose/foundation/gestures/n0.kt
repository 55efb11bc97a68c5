/*
 * For b equal to 0, returns the drag-detector result for an Offset directly. For any other b, it
 * reads the ConsentStatus from the first item of a Pair, logs it at CONFIG level and returns Unit.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import app.consent.state2.ConsentStatus
import java.util.logging.Level
import consentlog.ConsentMigrateLog

class n0(@JvmField val b: Int) : Function1<Any?, Any?> {
    override fun invoke(event: Any?): Any? {
        val status = when (b) {
            // The early return skips the log call below, so only the consent branch writes to the
            // log.
            0 -> return DragGestureDetectorKt.j(event as Offset)
            else -> (event as Pair<*, *>).first as ConsentStatus
        }
        ConsentMigrateLog.log(Level.CONFIG) { "[Sync] gdpr consent change detected, state=$status" }
        return Unit
    }
}
