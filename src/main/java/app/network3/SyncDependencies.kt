package app.network3

import android.content.Context
import app.network2.ConnectionSource
import com.google.gson.Gson

/**
 * What the consent sync needs to reach the server; [gson] writes the sync request.
 */
class SyncDependencies(
    val context: Context,
    val connectionManager: ConnectionSource,
    val gson: Gson,
)
