/*
 * Runs an interstitial and a rewarded ad through the plug-in and the MAX fullscreen screen. setUp
 * stores accepted consent, starts the consent process against a local server that also serves the
 * config, and keeps only "StateChanged" messages. It then builds a plain game activity.
 * showAdScreen takes the activity the plug-in started, checks it is MaxFullscreenActivity and runs
 * it: the game pauses, the screen is built, an optional hook runs, its texts are read and its
 * single Close button is clicked. The screen then pauses, the game resumes and the screen is torn
 * down. The tests compare the sequence of state payloads Unity received and what a show returns
 * afterwards.
 */
package com.lorrafen.ads.unity

import android.app.Activity
import android.os.Looper
import android.widget.Button
import app.semantics.MelraNoType
import com.applovin.mediation.ads.MaxFullscreenActivity
import com.google.gson.Gson
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessageSender
import configserver.ConfigServer
import consent.storage.ConsentStorages
import consentserver.ConsentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ConsentProcess

@RunWith(RobolectricTestRunner::class)
class AdsPluginFullscreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val process = ConsentProcess(app)
    private val server = ConsentServer("OTHER").also { it.route("/api/v2/", ConfigServer()::handle) }
    private val received = mutableListOf<String>()
    /**
     * Assigned in setUp; the controller is kept so showAdScreen can pause and resume the game
     * around the ad screen.
     */
    private lateinit var game: org.robolectric.android.controller.ActivityController<Activity>

    @Before
    fun setUp() {
        ConsentStorages(app, Gson()).easyConsentStorage.state.set(MelraNoType.ACCEPTED)
        System.setProperty("consent.server.url", server.url())
        process.online()
        process.start()
        UnityMessageSender.setMessageHandler(object : JavaMessageHandler {
            override fun onMessage(name: String, data: String) {
                // Only state messages are kept, so states() and the timeout text see nothing else.
                if (name.endsWith("StateChanged")) synchronized(received) { received += "$name $data" }
            }
        })
        game = Robolectric.buildActivity(Activity::class.java).setup()
    }

    @After
    fun tearDown() {
        process.stop()
        server.stop()
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out, Unity got $received" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Keeps the JSON payload after the first space, in arrival order, for messages with the given
     * name.
     */
    private fun states(message: String) = synchronized(received) { received.filter { it.startsWith(message) }.map { it.substringAfter(' ') } }

    /**
     * Shows the placeholder screen of the ad that the plug-in asked to show over the game, and
     * closes it after [beforeClose]; returns its texts then.
     */
    private fun showAdScreen(beforeClose: (Activity) -> Unit = {}): List<String> {
        // Takes the most recent activity start recorded on the application, which the plug-in's
        // show is expected to have made.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MaxFullscreenActivity::class.java.name, intent.component!!.className)
        // Follows Android's order for a new screen: the game pauses before the ad screen resumes
        // and resumes only after that screen pauses.
        game.pause()
        val screen = Robolectric.buildActivity(MaxFullscreenActivity::class.java, intent).setup()
        beforeClose(screen.get())
        val texts = texts(screen.get())
        val button = ArrayList<android.view.View>().also {
            screen.get().window.decorView.findViewsWithText(it, "Close", android.view.View.FIND_VIEWS_WITH_TEXT)
        }.single() as Button
        button.performClick()
        screen.pause()
        game.resume()
        screen.stop().destroy()
        return texts
    }

    /**
     * Depth-first walk from the decor view, so texts come in view-tree order, as the expected
     * lists assume.
     */
    private fun texts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: android.view.View) {
            if (view is android.widget.TextView) texts += view.text.toString()
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return texts
    }

    @Test
    fun interstitialIsLoadedShownAndClosedAndTheNextWaitsForTheDelay() {
        AdsPlugin.AdsInit("{}")
        AdsPlugin.EnableInterstitial()
        await { states("EAInterstitialStateChanged").isNotEmpty() }
        assertTrue(AdsPlugin.IsInterstitialReady("level_end"))

        assertTrue(AdsPlugin.ShowInterstitial("level_end"))
        assertEquals(listOf("Ad", "Close"), showAdScreen())
        // The fourth message is the next ad cached after the close, so the wait covers the reload
        // too.
        await { states("EAInterstitialStateChanged").size == 4 }
        assertEquals(
            listOf("""{"state":"cached"}""", """{"state":"shown"}""", """{"state":"closed"}""", """{"state":"cached"}"""),
            states("EAInterstitialStateChanged")
        )

        // The config's delay between interstitials (30 s) holds the next one back.
        assertFalse(AdsPlugin.IsInterstitialReady("level_end"))
        assertFalse(AdsPlugin.ShowInterstitial("level_end"))
    }

    @Test
    fun rewardedIsShownRewardsTheUserBeforeItClosesAndTheNextIsLoaded() {
        AdsPlugin.AdsInit("{}")
        AdsPlugin.EnableRewarded()
        // The first state message means an ad is cached, so the readiness check below does not
        // race the load.
        await { states("EARewardedStateChanged").isNotEmpty() }
        assertTrue(AdsPlugin.IsRewardedCached("hint"))

        assertTrue(AdsPlugin.ShowRewarded("hint"))
        // A second show while the first is on screen is refused.
        assertFalse(AdsPlugin.ShowRewarded("hint"))
        val texts = showAdScreen { screen ->
            val end = System.currentTimeMillis() + 10_000
            while ("Reward earned" !in texts(screen)) {
                check(System.currentTimeMillis() < end) { "no reward, screen shows ${texts(screen)}" }
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
            }
        }
        assertEquals(listOf("Ad", "Reward earned", "Close"), texts)
        // Five messages: the reward ("completed") comes before "closed", and a new ad is cached
        // after it.
        await { states("EARewardedStateChanged").size == 5 }
        assertEquals(
            listOf("""{"state":"cached"}""", """{"state":"shown"}""", """{"state":"completed"}""", """{"state":"closed"}""", """{"state":"cached"}"""),
            states("EARewardedStateChanged")
        )

        AdsPlugin.DisableRewarded()
        // Idles so the disable is handled on the main looper before the next show is tried.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AdsPlugin.ShowRewarded("hint"))
    }
}
