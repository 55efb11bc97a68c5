/*
 * Checks end to end under Robolectric that the config plug-in hands the engine the config it
 * fetched from a local config server, along with a reliable server date. It also checks that a
 * second start sends the stored etag and gets a 304. A ConsentServer routes /api/v2/ to a
 * ConfigServer, whose recorded requests the test reads. Engine messages land in received through
 * the handler given to UnityInit. Every wait goes through awaitThat, which drives the main looper
 * so posted work runs between polls.
 */
package com.lorrafen.config.unity

import android.app.Activity
import android.os.Looper
import app.serialization.StringSerializer
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.unity.JavaMessageHandler
import config4.Config
import configserver.ConfigServer
import consentserver.ConsentServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import testing.ConsentProcess

@RunWith(RobolectricTestRunner::class)
class ConfigPluginTest {
    private val process = ConsentProcess(RuntimeEnvironment.getApplication())
    private val server = ConsentServer("OTHER")
    private val configServer = ConfigServer().also { server.route("/api/v2/", it::handle) }
    /**
     * The handler writes this list and awaitThat reads it, both while holding its lock, so a read
     * never sees it half updated.
     */
    private val received = mutableListOf<String>()

    @After
    fun tearDown() {
        process.stop()
        server.stop()
    }

    @Test
    fun unityGetsTheServersConfigAndDateAndTheNextStartAsksWithTheStoredEtag() {
        // Points the process at the local server; it is set before the process goes online and
        // starts.
        System.setProperty("consent.server.url", server.url())
        process.online()
        process.start()
        UnityPlugin.UnityInit("{}", object : JavaMessageHandler {
            override fun onMessage(name: String, data: String) {
                synchronized(received) { received += "$name $data" }
            }
        })
        Robolectric.buildActivity(Activity::class.java).setup()
        ConfigPlugin.ConfigInit()

        awaitThat { received.any { it.startsWith("EConfigReceived") && "palette_pack" in it } }
        awaitThat { received.any { it.startsWith("EDidUpdateServerDate") } }
        // timestamp is in seconds: it is compared with the current millis divided by 1000 and must
        // lie within a minute of it.
        val date = JSONObject(ConfigPlugin.GetActualDate())
        assertTrue(date.getBoolean("isReliable"))
        assertTrue(Math.abs(date.getLong("timestamp") - System.currentTimeMillis() / 1000) < 60)

        // A second start with a new activity makes the plug-in ask the server again, this time
        // carrying the etag it stored.
        process.start()
        Robolectric.buildActivity(Activity::class.java).setup()
        awaitThat { configRequests().size == 2 }
        // The etag is whatever follows the last "etag=" in the first request's line; the second
        // request must carry it and be answered 304.
        val etag = configRequests()[0].substringAfterLast("etag=")
        assertTrue(configRequests()[1], configRequests()[1].startsWith("POST /api/v2/init etag=$etag ") && configRequests()[1].endsWith("-> 304"))
        // Reads the config the store holds now, as a string, and compares it with the config field
        // of the last matching engine message; substringAfter(' ') drops the message name to leave
        // its JSON.
        val stored = runBlocking { (Config.getInstance() as Config).observeConfig(StringSerializer(), true).first() }
        assertEquals(JSONObject(received.last { it.startsWith("EConfigReceived") && "palette_pack" in it }.substringAfter(' ')).getString("config"), stored)
    }

    /**
     * Only init calls count; any other request the config server records is ignored.
     */
    private fun configRequests() = configServer.requests().filter { it.startsWith("POST /api/v2/init") }

    /**
     * Polls for up to 30 seconds, running the condition under the lock on received so it sees
     * whole updates. Idling the main looper each round runs posted work. On timeout, check throws
     * with everything received and requested in its message.
     */
    private fun awaitThat(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!synchronized(received) { condition() }) {
            check(System.currentTimeMillis() < end) { "timed out; received $received, config server ${configServer.requests()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
