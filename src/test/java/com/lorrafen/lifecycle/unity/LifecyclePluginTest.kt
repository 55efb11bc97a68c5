/*
 * Checks that the lifecycle plug-in tells the engine when the app goes to the background and back.
 * It also checks how the session and the ns session move through started, may_stop and merged.
 * Before each test a new Lifecycle is created and written into the plug-in's static
 * sessionManager, so state from an earlier test in the same JVM doesn't carry over. Messages are
 * collected in a synchronized list and awaited with waitUntil.
 */
package com.lorrafen.lifecycle.unity

import android.app.Activity
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessageSender
import java.util.Collections
import mn.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sun.misc.Unsafe
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class LifecyclePluginTest {
    private val app = RuntimeEnvironment.getApplication()
    private val received = Collections.synchronizedList(mutableListOf<String>())

    /**
     * A new process: its own lifecycle module, also in the plug-in that an earlier test in this JVM
     * may have loaded.
     */
    @Before
    fun newProcess() {
        // Clearing the private instance makes init create a new module rather than return the old
        // one.
        Lifecycle::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val lifecycle = Lifecycle.init(app)
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        val field = LifecyclePlugin::class.java.getDeclaredField("sessionManager")
        // Unsafe writes the static field directly through its base and offset, even where
        // reflection would refuse to set it.
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), lifecycle)
    }

    @Test
    fun unityHearsTheAppGoToTheBackgroundAndBackAndTheSessionsItIn() {
        UnityMessageSender.setMessageHandler(object : JavaMessageHandler {
            override fun onMessage(name: String, data: String) {
                received += "$name $data"
            }
        })
        LifecyclePlugin.LifecycleInit()

        // A started activity starts session 1 and ns session 1; the foreground message must
        // already be there once both have arrived.
        val game = Robolectric.buildActivity(Activity::class.java).setup()
        waitUntil { """ELSessionStateChanged {"id":1,"state":"started"}""" in received }
        assertEquals(1, LifecyclePlugin.GetCurrentSessionId())
        waitUntil { """ELSessionNsStateChanged {"id":1,"state":"started"}""" in received }
        assertEquals(1, LifecyclePlugin.GetCurrentSessionNs())
        assertTrue("""ELApplicationStateChanged {"state":"foreground"}""" in received)

        // Pausing and stopping the only activity sends the app to the background and marks both
        // sessions may_stop.
        game.pause().stop()
        waitUntil { """ELApplicationStateChanged {"state":"background"}""" in received }
        waitUntil { """ELSessionStateChanged {"id":1,"state":"may_stop"}""" in received }
        waitUntil { """ELSessionNsStateChanged {"id":1,"state":"may_stop"}""" in received }

        // Coming back merges into session 1 rather than opening a new one, so the current id stays
        // 1.
        game.start().resume()
        waitUntil { """ELSessionStateChanged {"id":1,"state":"merged"}""" in received }
        assertEquals(1, LifecyclePlugin.GetCurrentSessionId())
    }
}
