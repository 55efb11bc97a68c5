package app.network2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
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

@RunWith(RobolectricTestRunner::class)
class ConnectionManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun capabilities(vararg transports: Int, validated: Boolean = true) =
        ShadowNetworkCapabilities.newInstance().also { caps ->
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            if (validated) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            transports.forEach { shadowOf(caps).addTransportType(it) }
        }

    @Test
    fun availabilityFollowsTheConnectivityManagerAndItsCallbacks() {
        val network = connectivity.activeNetwork
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities(NetworkCapabilities.TRANSPORT_WIFI))
        val manager = ConnectionManager(context)

        assertTrue(manager.isNetworkAvailable())
        assertEquals("wifi", manager.connectionType)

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

        callbacks.forEach { it.onCapabilitiesChanged(network, capabilities(NetworkCapabilities.TRANSPORT_CELLULAR, validated = false)) }
        assertFalse(manager.isNetworkAvailable())
        assertEquals("mobile", manager.connectionType)

        callbacks.forEach {
            it.onCapabilitiesChanged(network, capabilities(NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_VPN))
        }
        assertTrue(manager.isNetworkAvailable())
        assertEquals("wifi_vpn", manager.connectionType)
    }
}
