/*
 * Holds the device's connection state and the shared HTTP client, and exposes both through
 * ConnectionSource. connectionType, isNetworkAvailable and connectionFlow all read the lazy
 * stateFlow, so whichever of them is called first takes the initial snapshot and registers the
 * platform callback. That callback then writes every later change back into the same flow. The
 * OkHttp client is built once, on first use, from a fixed chain of interceptors. These
 * interceptors add request headers and pass response headers on to the date, euid and country
 * holders.
 */
package app.network2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import app.connection.ConnectionState
import singleton.SingletonHolder
import app.web.WebModule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient

internal class ConnectionManager(context: Context) : ConnectionSource {

    /**
     * These two flows are only handed to MaxRequestsInterceptor; nothing else in this class reads
     * or writes them.
     */
    private val connectionState = MutableStateFlow<ConnectionState?>(null)
    private val internalState = MutableStateFlow<ConnectionState?>(null)

    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val userAgentInterceptor by lazy {
        UserAgentInterceptor(context)
    }

    // Starts with the current state and keeps it updated through a registered network callback.
    val stateFlow by lazy {
        MutableStateFlow(
            ConnectionState(
                isConnected = connectivityManager.hasInternetConnection(),
                networkType = connectivityManager.getNetworkTypeName(),
            ),
        ).also {
            // Registration runs inside the lazy initializer, so it happens once per manager. The
            // callback receives this manager and updates stateFlow through it.
            connectivityManager.registerNetworkCallback(
                createNetworkRequest(),
                getNetworkCallback(this),
            )
        }
    }

    private val okHttpClient by lazy {
        // OkHttp runs application interceptors in the order they are added on the way out, and in
        // reverse order on the way back. So the User-Agent header is already set before the next
        // interceptor sees the request.
        OkHttpClient.Builder()
            .addInterceptor(userAgentInterceptor)
            .addInterceptor(DateHeaderInterceptor { date ->
                WebModule.get<ConfigModule>().date.setDate(date)
            })
            .addInterceptor(EuidHeaderInterceptor())
            .addInterceptor(EuidInterceptor())
            .addInterceptor(MaxRequestsInterceptor(connectionState, internalState))
            .addInterceptor(CountryHeaderInterceptor { country ->
                AppCountry.holder.getInstance().setCountry(country)
            })
            // Last, so the interceptors above see the consent hosts that the code names.
            .addInterceptor(ConsentHostInterceptor())
            .build()
    }

    private fun getNetworkCallback(connectionManager: ConnectionManager): ConnectivityManager.NetworkCallback {
        // Below Android R the callback re-queries the active network. From R onward it reads the
        // capabilities passed with each change.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            NetworkStateCallback(
                connectionManager = connectionManager,
            )
        } else {
            CapabilitiesCallback(
                connectionManager = connectionManager,
            )
        }
    }

    private fun createNetworkRequest(): NetworkRequest {
        // From Android S the request also requires validation, so only validated networks match
        // it. Earlier releases match any network that has the internet capability.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                .build()
        } else {
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
        }
    }

    companion object : SingletonHolder<ConnectionManager, Context>(::ConnectionManager)

    override val connectionType: String
        get() = stateFlow.value.networkType

    override val httpClient: OkHttpClient
        get() = okHttpClient

    override fun connectionFlow(): Flow<Boolean> {
        // Every state change emits its isConnected value. For example, switching from wifi to
        // mobile while staying connected emits true twice.
        return stateFlow.mapBoolean()
    }

    override fun isNetworkAvailable(): Boolean {
        return stateFlow.value.isConnected
    }
}
