/*
 * Supplies boot-relative monotonic time as a function; changes to the wall clock don't move it.
 */
package serverclock

import android.os.SystemClock

/**
 * Milliseconds since the device booted, sleep included; it starts again at each boot.
 */
internal class UptimeClock : () -> Long {
    override fun invoke(): Long = SystemClock.elapsedRealtime()
}
