/*
 * Helpers that derive a network type name and an internet flag from ConnectivityManager. From
 * Android R they use network capabilities; below R they use the older active network info.
 */
package app.network2

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi

fun ConnectivityManager.getNetworkTypeName(): String {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val activeNetwork = this.activeNetwork
        val networkCapabilities = getNetworkCapabilities(activeNetwork)
        return getTransportType(networkCapabilities)
    } else {
        // With no active network this gives "none"; otherwise it returns the platform's type name,
        // whose spelling differs from the names getTransportType returns.
        return activeNetworkInfo?.typeName ?: "none"
    }
}

@RequiresApi(Build.VERSION_CODES.R)
fun getTransportType(networkCapabilities: NetworkCapabilities?): String {
    // The first matching transport wins, checked in the order listed. Null capabilities, or
    // capabilities that match none of these transports, give "none".
    val baseType = networkCapabilities?.let {
        when {
            it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            it.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "bluetooth"
            it.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN) -> "other"
            else -> null
        }
    } ?: "none"

    // A VPN adds a suffix to the base type: wifi with a VPN gives "wifi_vpn", and a VPN on its own
    // gives "other_vpn".
    return if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true) {
        "${baseType}_vpn"
    } else {
        baseType
    }
}

fun ConnectivityManager.hasInternetConnection(): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Requires both internet and validation on the active network. With no active network the
        // capabilities are null, so the result is false.
        return getNetworkCapabilities(activeNetwork)?.let { capabilities ->
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } ?: false
    } else {
        // A null network info skips this block and falls through to the final false.
        activeNetworkInfo?.let { info ->
            return if (info.isConnected) {
                true
            } else {
                false
            }
        }
    }
    return false
}
