/*
 * Saves the last known server time together with the device uptime at the moment of saving. Later
 * it estimates the current server time by adding the uptime that has passed since then.
 * saveServerTime writes both values and emits the server time in seconds on timeFlow.
 * getCurrentTime reads the pair back.
 */
package serverclock

import android.content.Context
import app.sharedprefs.PreferenceStoreImpl
import config4.ServerTime
import app.scopes3.CoroutineScopes
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.TimeUnit

private const val KEY_SERVER_TIME_MILLIS = "server_time_millis"
private const val KEY_UPTIME_MILLIS = "uptime_millis"

internal class PrefsServerTimeStore(context: Context) : ServerTimeStore {

    private data class Snapshot(val serverTimeMillis: Long, val uptimeMillis: Long)

    private val prefs = PreferenceStoreImpl(
        context.getSharedPreferences("easy_config_actual_time", Context.MODE_PRIVATE),
        scope = CoroutineScopes.secondaryScope
    )

    /**
     * Saving and reading use the same clock, so the two uptime values can be compared.
     */
    private val clock: () -> Long = UptimeClock()

    /**
     * With replay = 1, new collectors get the latest value, but only after a save in this
     * instance.
     */
    private val timeEvents = MutableSharedFlow<Long>(replay = 1)
    override val timeFlow: MutableSharedFlow<Long> = timeEvents

    override suspend fun saveServerTime(serverTimeMillis: Long) {
        val uptimeMillis = clock()
        // Both keys are written in one edit so that they form a matching pair.
        prefs.edit({
            putLong(KEY_SERVER_TIME_MILLIS, serverTimeMillis)
            putLong(KEY_UPTIME_MILLIS, uptimeMillis)
        }, commit = false)
        // Values are emitted in seconds, so 5_500 ms emits 5.
        timeEvents.emit(TimeUnit.MILLISECONDS.toSeconds(serverTimeMillis))
    }

    override fun getCurrentTime(): ServerTime {
        val snapshot = run {
            // If either key is missing, the method returns ServerTime(0, false).
            prefs.getLongOrNull(KEY_SERVER_TIME_MILLIS).takeIf { it.exists() } ?: return@run null
            prefs.getLongOrNull(KEY_UPTIME_MILLIS).takeIf { it.exists() } ?: return@run null
            Snapshot(
                serverTimeMillis = prefs.getLong(0, KEY_SERVER_TIME_MILLIS).get(),
                uptimeMillis = prefs.getLong(0, KEY_UPTIME_MILLIS).get()
            )
        } ?: return ServerTime(0, false)

        val nowUptimeMillis = clock()
        // If uptime went backwards, the elapsed time is unknown, so the stored time is returned
        // unchanged and flagged as unreliable.
        val isUpTimeReliable = nowUptimeMillis >= snapshot.uptimeMillis
        val currentServerTimeMillis = if (isUpTimeReliable) {
            // Example: stored server time 10_000 ms at uptime 2_000, with current uptime 5_000,
            // gives 13_000 ms, returned as 13 seconds.
            val passedMillis = nowUptimeMillis - snapshot.uptimeMillis
            snapshot.serverTimeMillis + passedMillis
        } else {
            snapshot.serverTimeMillis
        }
        return ServerTime(TimeUnit.MILLISECONDS.toSeconds(currentServerTimeMillis), isUpTimeReliable)
    }
}
