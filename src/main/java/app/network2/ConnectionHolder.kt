/*
 * Open base class that keeps a context and a connection manager for its subclasses to share.
 */
package app.network2

import android.content.Context

internal open class ConnectionHolder(
    val context: Context,
    val connectionManager: ConnectionManager,
)
