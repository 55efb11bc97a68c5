/*
 * Contract for saving a server timestamp in milliseconds and reading back an estimated current
 * server time.
 */
package serverclock

import config4.ServerTime
import kotlinx.coroutines.flow.MutableSharedFlow

interface ServerTimeStore {

    val timeFlow: MutableSharedFlow<Long>

    suspend fun saveServerTime(serverTimeMillis: Long)
    fun getCurrentTime(): ServerTime
}
