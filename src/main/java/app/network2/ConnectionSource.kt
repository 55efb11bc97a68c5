/*
 * Contract for the current connection status, a live availability flow and the shared HTTP client.
 */
package app.network2

import kotlinx.coroutines.flow.Flow
import okhttp3.OkHttpClient

interface ConnectionSource {

    val connectionType: String

    val httpClient: OkHttpClient

    fun isNetworkAvailable(): Boolean

    fun connectionFlow(): Flow<Boolean>
}
