/*
 * Exercises the ad badge over a Unity game activity. Consent is stored as accepted, the consent
 * process passes its first step online, and the ads plug-in loads a rewarded ad before the badge
 * is set up from the remote config. The badge is the view with id 990. A game start places it at
 * the given x and y margins and a game end removes it. A tap sends EABadgeClick with reward 1 and
 * removes it, and a user interaction shortly after brings no new badge. await polls by idling the
 * main looper, with a 15 s limit whose message lists what Unity received.
 */
package com.lorrafen.ads.badge.unity

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.semantics.MelraNoType
import com.google.gson.Gson
import com.lorrafen.ads.unity.AdsPlugin
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessageSender
import com.unity3d.player.UnityPlayerActivity
import configserver.ConfigServer
import consent.storage.ConsentStorages
import consentserver.ConsentServer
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
class AdsBadgePluginTest {
    private val app = RuntimeEnvironment.getApplication()
    private val process = ConsentProcess(app)
    private val server = ConsentServer("OTHER")
    private val configServer = ConfigServer().also { server.route("/api/v2/", it::handle) }
    private val received = mutableListOf<String>()

    @After
    fun tearDown() {
        process.stop()
        server.stop()
    }

    /**
     * Polls instead of blocking because results arrive from server threads and from tasks on the
     * main looper, which only runs when idled here.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out, Unity got $received" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun badgeShowsOverTheGameOnceARewardedAdIsCachedATapSendsItsRewardAndTheGameEndRemovesIt() {
        ConsentStorages(app, Gson()).easyConsentStorage.state.set(MelraNoType.ACCEPTED)
        System.setProperty("consent.server.url", server.url())
        process.online()
        process.firstStep(process.start())
        UnityMessageSender.setMessageHandler(object : JavaMessageHandler {
            override fun onMessage(name: String, data: String) {
                synchronized(received) { received += "$name $data" }
            }
        })
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
        AdsPlugin.AdsInit("{}")
        AdsPlugin.EnableRewarded()
        // The remote config gives the badge its settings; the MAX stand-in caches a rewarded ad.
        await { synchronized(received) { received.any { it.startsWith("EARewardedStateChanged") } } }
        AdsBadgePlugin.AdsBadgeInit("{}")
        // Twenty passes of idle plus 10 ms sleep, about 200 ms, give the badge setup time to
        // finish; nothing observable is awaited for it.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        AdsBadgePlugin.AdsBadgeOnGameStart("{\"x\":40,\"y\":200}")
        // 990 is the id the badge view is looked up by in the game's window.
        await { game.findViewById<View>(990) != null }
        val params = game.findViewById<View>(990)!!.layoutParams as FrameLayout.LayoutParams
        // The JSON's x and y become the left and top margins: 40 gives leftMargin 40, 200 gives
        // topMargin 200.
        assertEquals(40 to 200, params.leftMargin to params.topMargin)
        AdsBadgePlugin.AdsBadgeOnGameEnd()
        await { game.findViewById<View>(990) == null }

        AdsBadgePlugin.AdsBadgeOnGameStart("{\"x\":40,\"y\":200}")
        await { game.findViewById<View>(990) != null }
        game.findViewById<View>(990)!!.performClick()
        // The click message is matched exactly, so its JSON must be {"reward":1} with no other
        // fields.
        await { synchronized(received) { "EABadgeClick {\"reward\":1}" in received } }
        await { game.findViewById<View>(990) == null }
        // After a tap the next badge waits the config's click delay (10 s), not only the idle time
        // (2 s).
        AdsBadgePlugin.AdsBadgeOnUserInteraction()
        // 300 passes of 10 ms sleep add about 3 s, beyond the 2 s idle time named above, yet the
        // badge must stay away.
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(null, game.findViewById<View>(990))
        AdsBadgePlugin.AdsBadgeOnGameEnd()
    }
}
