/*
 * Reads the connection manager's connection type on every append and writes it under
 * connection_type.
 */
package app.analytics.baseparams

import android.os.Bundle
import app.network2.ConnectionManager
import paramsapi.BaseParamsProvider

internal class ConnectionTypeParams(
    private val connectionManager: ConnectionManager
) : BaseParamsProvider {

    override suspend fun append(bundle: Bundle) {
        bundle.putString("connection_type", connectionManager.connectionType)
    }
}
