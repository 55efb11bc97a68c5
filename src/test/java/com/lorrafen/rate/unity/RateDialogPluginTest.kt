/*
 * Drives the rate plug-in the way the game calls it. Each RateDialogShow call counts toward the
 * configured schedule, and a true result means RateActivity was started. tap opens that activity,
 * checks its AlertDialog's title against the component's config and presses one button. The Unity
 * messages that the plug-in sends reach a list through UnityMessageSender. newProcess runs before
 * each test so that every test starts with its own RateComponent, both in the singleton and in the
 * plug-in.
 */
package com.lorrafen.rate.unity

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lorrafen.rate.ui.RateActivity
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessageSender
import java.util.Collections
import no.RateComponent
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sun.misc.Unsafe
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class RateDialogPluginTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The message handler can add to this from coroutine threads while waitUntil reads it on the
     * test thread, so the list is synchronized.
     */
    private val received = Collections.synchronizedList(mutableListOf<String>())

    /**
     * Builds the expected messages as a set, because their order is not fixed. For example,
     * states("shown") gives the single entry ERDialogStateChanged {"state":"shown"}.
     */
    private fun states(vararg states: String) = states.map { """ERDialogStateChanged {"state":"$it"}""" }.toSet()

    /** Opens the dialog that the last show started and taps its [button]. */
    private fun tap(button: Int) {
        // nextStartedActivity removes the intent from the queue, so each show's intent is checked
        // only once and a later call sees the next one.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RateActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(RateActivity::class.java, intent).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(RateComponent.get().config.title, dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text)
        dialog.getButton(button).performClick()
        // Runs the work that the click posted to the main looper, so the activity has finished
        // before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    /**
     * A new process: its own rate component, also in the plug-in that an earlier test in this JVM
     * may have loaded.
     */
    @Before
    fun newProcess() {
        // Clears the singleton's instance field so that init builds a new component instead of
        // returning one from an earlier test.
        RateComponent::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val component = RateComponent.init(app)
        // Unsafe writes the new component straight into the plug-in's static rateComponent field,
        // so a plug-in class that was already loaded in this JVM uses this test's component.
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        val field = RateDialogPlugin::class.java.getDeclaredField("rateComponent")
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), component)
    }

    @Test
    fun theDialogShowsOnTheConfiguredCountsSendsEachStateAndNeverAgainOnceRated() {
        UnityMessageSender.setMessageHandler(object : JavaMessageHandler {
            override fun onMessage(name: String, data: String) {
                received += "$name $data"
            }
        })
        // RateInit must run before the first RateDialogShow.
        RateDialogPlugin.RateInit()

        // The config starts at the third call, then every fifth.
        assertFalse(RateDialogPlugin.RateDialogShow())
        assertFalse(RateDialogPlugin.RateDialogShow())
        // The third call is the first one due.
        assertTrue(RateDialogPlugin.RateDialogShow())
        tap(DialogInterface.BUTTON_NEGATIVE)
        // The button's state and the closing are sent from two coroutines, in either order.
        waitUntil { received.size == 3 }
        assertEquals(states("shown", "canceled", "closed"), received.toSet())

        // The next due call is the eighth, which is three plus five: calls four to seven return
        // false.
        repeat(4) { assertFalse(RateDialogPlugin.RateDialogShow()) }
        assertTrue(RateDialogPlugin.RateDialogShow())
        tap(DialogInterface.BUTTON_POSITIVE)
        // Pressing the positive button starts a store intent for this package after RateActivity's
        // own intent, so it is the next one in the queue.
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${app.packageName}", store.dataString)
        waitUntil { received.size == 6 }
        assertEquals(states("shown", "rated", "closed"), received.drop(3).toSet())

        // Once the user has rated, no call is due, and no activity is left in the queue.
        repeat(10) { assertFalse(RateDialogPlugin.RateDialogShow()) }
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
