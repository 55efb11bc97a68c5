/*
 * Network callback that writes a new connection state into the manager's shared flow whenever the
 * platform reports changed capabilities or a lost network.
 */
package app.network2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.connection.ConnectionState

internal class CapabilitiesCallback(private val connectionManager: ConnectionManager) :
    ConnectivityManager.NetworkCallback() {

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities,
    ) {
        // Connected only when the network offers internet and has also passed validation. A
        // network that has internet but is not yet validated still publishes false, together with
        // its transport name such as "wifi".
        connectionManager.stateFlow.value = ConnectionState(
            isConnected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
            networkType = getTransportType(networkCapabilities),
        )
    }

    override fun onLost(network: Network) {
        connectionManager.stateFlow.value = ConnectionState(
            isConnected = false,
            networkType = "none",
        )
    }
}
