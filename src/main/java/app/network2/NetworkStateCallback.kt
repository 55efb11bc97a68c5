/*
 * Callback used below Android R; it republishes the connection state whenever a network becomes
 * available or is lost.
 */
package app.network2

import android.net.ConnectivityManager
import android.net.Network
import app.connection.ConnectionState

internal class NetworkStateCallback(
    private val connectionManager: ConnectionManager,
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        // Both handlers ignore the network argument and re-read the active network instead. So
        // losing wifi while mobile stays active publishes a connected state with the mobile type
        // name.
        connectionManager.stateFlow.value = ConnectionState(
            isConnected = connectionManager.connectivityManager.hasInternetConnection(),
            networkType = connectionManager.connectivityManager.getNetworkTypeName(),
        )
    }

    override fun onLost(network: Network) {
        connectionManager.stateFlow.value = ConnectionState(
            isConnected = connectionManager.connectivityManager.hasInternetConnection(),
            networkType = connectionManager.connectivityManager.getNetworkTypeName(),
        )
    }
}
