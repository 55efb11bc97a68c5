/*
 * Drives the A/B test plug-in against a local consent server that hands everything under /api/v2/
 * to a recording config server. After the consent process starts online and the Unity plug-in is
 * set up with a handler that collects messages, the first init POST must carry the group the app
 * ships. AbTestInit then brings the server's tests to Unity. Two groups applied afterwards must go
 * out with the next init request. The server's answer overrides hint_price to control while
 * palette_order keeps cool_first. received is filled by the handler and read by awaitThat, both
 * under its own lock.
 */
package com.lorrafen.abtest.unity

import android.app.Activity
import android.os.Looper
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.unity.JavaMessageHandler
import configserver.ConfigServer
import consentserver.ConsentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ConsentProcess

@RunWith(RobolectricTestRunner::class)
class AbTestPluginTest {
    private val process = ConsentProcess(RuntimeEnvironment.getApplication())
    private val server = ConsentServer("OTHER")
    /**
     * Every /api/v2/ request reaches configServer, whose request log requests() filters.
     */
    private val configServer = ConfigServer().also { server.route("/api/v2/", it::handle) }
    private val received = mutableListOf<String>()

    @After
    fun tearDown() {
        process.stop()
        server.stop()
    }

    @Test
    fun appliedGroupsGoOutWithTheNextConfigRequestAndTheServersGroupsComeBack() {
        // Set before the process starts, so the code under test talks to this local server.
        System.setProperty("consent.server.url", server.url())
        process.online()
        process.start()
        UnityPlugin.UnityInit("{}", object : JavaMessageHandler {
            override fun onMessage(name: String, data: String) {
                synchronized(received) { received += "$name $data" }
            }
        })
        Robolectric.buildActivity(Activity::class.java).setup()
        awaitThat { requests().size == 1 }
        // The app ships a group for palette_order; the server adds its own tests.
        assertTrue(requests()[0], requests()[0].contains("""ab=[{"name":"palette_order","group":"warm_first"}]"""))

        AbTestPlugin.AbTestInit()
        awaitThat { received.any { it.startsWith("EABTestUpdated") && "ab_waterfall" in it } }
        AbTestPlugin.ApplyAbGroup("palette_order", "cool_first")
        AbTestPlugin.ApplyAbGroup("hint_price", "low")
        // Waits for both the second init request and the server's answer: hint_price was applied
        // as low but reads back control.
        awaitThat { requests().size == 2 && AbTestPlugin.GetAbTestGroup("hint_price") == "control" }

        assertTrue(requests()[1], requests()[1].contains(""""palette_order","group":"cool_first"""") && requests()[1].contains(""""hint_price","group":"low""""))
        assertEquals("cool_first", AbTestPlugin.GetAbTestGroup("palette_order"))
        awaitThat { received.lastOrNull() == """EABTestUpdated {"palette_order":"cool_first","ab_waterfall":"control","hint_price":"control"}""" }
    }

    /**
     * Only init POSTs count, so other config traffic does not shift the indexes 0 and 1 used
     * above.
     */
    private fun requests() = configServer.requests().filter { it.startsWith("POST /api/v2/init") }

    private fun awaitThat(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        // The condition runs under received's lock because the message handler appends to it from
        // other threads; after 30 s the check fails with everything seen so far.
        while (!synchronized(received) { condition() }) {
            check(System.currentTimeMillis() < end) { "received $received, config server ${configServer.requests()}" }
            // Idling runs the tasks posted to the main looper, which the plug-in's replies may
            // need.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
