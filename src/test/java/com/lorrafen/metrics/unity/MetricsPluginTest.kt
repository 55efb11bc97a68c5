/*
 * Checks that product metrics reported by the engine are sent with the config request when they
 * reach the margin the config sets. It also checks they are sent with a forced update after a
 * reset. The ConsentServer routes /api/v2/ to a ConfigServer. The test counts that server's init
 * requests with awaitRequests while driving the main looper.
 */
package com.lorrafen.metrics.unity

import android.app.Activity
import android.os.Looper
import configserver.ConfigServer
import consentserver.ConsentServer
import metrics.MetricsProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ConsentProcess

@RunWith(RobolectricTestRunner::class)
class MetricsPluginTest {
    private val process = ConsentProcess(RuntimeEnvironment.getApplication())
    private val server = ConsentServer("OTHER")
    private val configServer = ConfigServer().also { server.route("/api/v2/", it::handle) }

    @After
    fun tearDown() {
        process.stop()
        server.stop()
    }

    @Test
    fun aProductMetricReachingTheConfigsMarginAsksTheConfigWithItsValueUntilReset() {
        System.setProperty("consent.server.url", server.url())
        process.online()
        process.start()
        Robolectric.buildActivity(Activity::class.java).setup()
        awaitRequests(1)
        // The triggers start once the config's answer enables them.
        while (!MetricsProvider.component.triggerManager.started.get()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // Registers two Int metrics starting at 0: p_levels_done with an infinite ttl, and p_hints
        // with no ttl.
        MetricsPlugin.RegisterMetrics("""[{"key":"p_levels_done","ttl":"infinite","type":"Int","value":0}]""")
        MetricsPlugin.RegisterMetrics("""[{"key":"p_hints","type":"Int","value":0}]""")
        // 2 + 1 makes 3, which sends a second init request listing p_levels_done:3 as triggered,
        // with its value. That request is answered 304, and p_hints is not reported.
        MetricsPlugin.IncMetric("p_levels_done", "2")
        MetricsPlugin.IncMetric("p_levels_done", "1")
        awaitRequests(2)
        // substringAfter("] ") keeps the text after the first "] ", which begins with the
        // triggers.
        assertEquals("""triggered=["p_levels_done:3"] metrics={"p_levels_done":3} -> 304""", requests()[1].substringAfter("] "))

        // After the reset p_levels_done counts again from zero, so 2 is sent rather than 5.
        // UpdateConfig forces a request triggered as "product", and p_hints is again absent
        // despite its 3.
        MetricsPlugin.ResetMetrics()
        MetricsPlugin.IncMetric("p_levels_done", "2")
        MetricsPlugin.IncMetric("p_hints", "3")
        MetricsPlugin.UpdateConfig()
        awaitRequests(3)
        assertEquals("""triggered=["product"] metrics={"p_levels_done":2} -> 304""", requests()[2].substringAfter("] "))
    }

    private fun requests() = configServer.requests().filter { it.startsWith("POST /api/v2/init") }

    /**
     * Waits up to 30 seconds for count init requests, then sleeps 200 ms and asserts the exact
     * count, so one request too many also fails.
     */
    private fun awaitRequests(count: Int) {
        val end = System.currentTimeMillis() + 30_000
        while (requests().size < count) {
            check(System.currentTimeMillis() < end) { "config server answered ${configServer.requests()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        Thread.sleep(200)
        assertEquals(count, requests().size)
    }
}
