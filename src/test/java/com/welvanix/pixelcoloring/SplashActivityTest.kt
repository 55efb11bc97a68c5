/*
 * Launches SplashActivity against a local ConsentServer with the "OTHER" region and a consent
 * process brought online. launch waits until the splash starts an activity and finishes, then
 * returns that intent. That intent must start TemplateActivity as the current Unity activity. The
 * second test checks that the launch action and data pass through, and that push and ticket extras
 * become the game's firebase_push_message and zendesk_ticket_id extras.
 */
package com.welvanix.pixelcoloring

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.semantics.MelraNoType
import com.google.gson.Gson
import com.lorrafen.template.TemplateActivity
import com.unity3d.player.UnityPlayer
import consent.storage.ConsentStorages
import consentserver.ConsentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ConsentProcess
import testing.shownText
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val process = ConsentProcess(app)
    private val server = ConsentServer("OTHER")

    @Before
    fun setUp() {
        // Points the consent engine at this server. This must be set before process.start runs in
        // each test.
        System.setProperty("consent.server.url", server.url())
        process.online()
    }

    @After
    fun tearDown() {
        process.stop()
        server.stop()
    }

    /**
     * Launches the splash with [intent] and returns what it starts once the consent lets it.
     */
    private fun launch(intent: Intent, beforeStart: (SplashActivity) -> Unit = {}): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        beforeStart(splash)
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below still
        // returns it.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        waitUntil { splash.isFinishing }
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun aNewUserAcceptsTheEasyConsentAndReachesTheGame() {
        // A new user with no stored consent gets the easy consent screen, and tapping Accept lets
        // the splash go on.
        process.start()

        val started = launch(Intent(Intent.ACTION_MAIN)) { splash ->
            waitUntil { splash.window.decorView.shownText("Accept") != null }
            splash.window.decorView.shownText("Accept")!!.performClick()
        }

        val game = Robolectric.buildActivity(TemplateActivity::class.java, started).setup().get()
        assertSame(game, UnityPlayer.currentActivity)
    }

    @Test
    fun theGameGetsTheLaunchDataAndActionWithThePushOrTicketExtras() {
        // Storing an accepted easy consent beforehand lets the splash forward without showing any
        // consent screen.
        ConsentStorages(app, Gson()).easyConsentStorage.state.set(MelraNoType.ACCEPTED)
        process.start()
        // The google.sent_time and google.message_id keys make this a push message. msg_type
        // "ticket" with the int 4512 arrives at the game as the text "4512".
        val pushedTicket = Bundle().apply {
            putLong("google.sent_time", 1L)
            putString("google.message_id", "m1")
            putString("msg_type", "ticket")
            putInt("ticket", 4512)
        }
        val other = Bundle().apply { putString("source", "widget") }

        // Three cases: a pushed ticket gives true and "4512"; other extras give false and no
        // ticket; no extras give null for both.
        for ((extras, isPush, ticketId) in listOf(Triple(pushedTicket, true, "4512"), Triple(other, false, null), Triple(null, null, null))) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("pixel://picture/castle"))
            extras?.let(intent::putExtras)

            val started = launch(intent)

            assertEquals(TemplateActivity::class.java.name, started.component?.className)
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals(intent.data, started.data)
            assertEquals(isPush, started.extras?.get("firebase_push_message"))
            assertEquals(ticketId, started.extras?.get("zendesk_ticket_id"))
            val game = Robolectric.buildActivity(TemplateActivity::class.java, started).setup().get()
            assertSame(game, UnityPlayer.currentActivity)
        }
    }
}
