/*
 * Feeds shadowed network capabilities and callbacks to ConnectionManager and checks availability,
 * the connection type name and the headers its HTTP client adds. Availability needs a validated
 * network, while the type name follows the transports, with a VPN appended to the carrier. In the
 * client test, an interceptor answers every call, so no network is used.
 */
package app.network2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.identification.Identification
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

@RunWith(RobolectricTestRunner::class)
class ConnectionManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Every network built here has the internet capability; validated is added unless turned off,
     * and each given transport is added.
     */
    private fun capabilities(vararg transports: Int, validated: Boolean = true) =
        ShadowNetworkCapabilities.newInstance().also { caps ->
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            if (validated) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            transports.forEach { shadowOf(caps).addTransportType(it) }
        }

    @Test
    fun availabilityFollowsTheConnectivityManagerAndItsCallbacks() {
        // The capabilities are set before the manager is created, so its first check can already
        // report wifi.
        val network = connectivity.activeNetwork
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities(NetworkCapabilities.TRANSPORT_WIFI))
        val manager = ConnectionManager(context)

        assertTrue(manager.isNetworkAvailable())
        assertEquals("wifi", manager.connectionType)

        // Losing the network through every registered callback turns off availability, the flow's
        // first value and the type name.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network!!) }
        assertFalse(manager.isNetworkAvailable())
        assertFalse(runBlocking { manager.connectionFlow().first() })
        assertEquals("none", manager.connectionType)
    }

    @Test
    fun anUnvalidatedNetworkIsNoConnectionAndAVpnIsNamedWithItsCarrier() {
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities(NetworkCapabilities.TRANSPORT_WIFI))
        val manager = ConnectionManager(context)
        assertTrue(manager.isNetworkAvailable())
        val callbacks = shadowOf(connectivity).networkCallbacks

        // Cellular without validation is not available, yet the type still names the transport.
        callbacks.forEach { it.onCapabilitiesChanged(network, capabilities(NetworkCapabilities.TRANSPORT_CELLULAR, validated = false)) }
        assertFalse(manager.isNetworkAvailable())
        assertEquals("mobile", manager.connectionType)

        // Validated wifi with a VPN transport is available again and reported as wifi_vpn.
        callbacks.forEach {
            it.onCapabilitiesChanged(network, capabilities(NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_VPN))
        }
        assertTrue(manager.isNetworkAvailable())
        assertEquals("wifi_vpn", manager.connectionType)
    }

    @Test
    fun theClientKeepsTheEuidThatTheSdkServersGiveAndSendsItBackToThemAlone() {
        // Seeds the stored euid that the first request should send.
        Identification.init(context).storage.euid = "old"
        val sent = mutableListOf<Request>()
        // Appended after the client's own interceptors, this one sees each request with their
        // headers and answers with a response carrying a new euid.
        val client = ConnectionManager(context).httpClient.newBuilder()
            .addInterceptor { chain ->
                sent += chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .header("x-easy-euid", "e-1").body("{}".toResponseBody()).build()
            }
            .build()

        client.newCall(Request.Builder().url("https://consent.vendor.example/api").build()).execute().close()
        client.newCall(Request.Builder().url("https://consent.vendor.example/api").build()).execute().close()
        client.newCall(Request.Builder().url("https://other.example/api").build()).execute().close()

        // The first request sends the stored euid, the second sends the one the response gave, and
        // the other host gets none, while storage keeps the new one. Every request also carries a
        // User-Agent beginning with the package name.
        assertEquals(listOf("old", "e-1", null), sent.map { it.header("x-easy-euid") })
        assertEquals("e-1", Identification.get().storage.euid)
        assertTrue(sent.all { it.header("User-Agent")!!.startsWith("${context.packageName}/android/") })
    }
}
