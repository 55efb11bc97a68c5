/*
 * Shows a banner through the plug-in over a Unity game while the config server's answer is held
 * back by a latch. Banners turned on and shown before the config arrives must not appear. Once the
 * latch opens, the banner appears at the bottom with the requested margin and a 50 dp height,
 * GetBannerHeight reports that height, and one impression is counted in ValdeRiaPrefs. Hiding
 * removes it, and after DisableBanner a new ShowBanner shows nothing and counts nothing. shownAd
 * finds the banner as the shown TextView that reads "Ad".
 */
package com.lorrafen.ads.unity

import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.semantics.MelraNoType
import com.google.gson.Gson
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessageSender
import com.unity3d.player.UnityPlayerActivity
import consent.storage.ConsentStorages
import configserver.ConfigServer
import consentserver.ConsentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import testing.ConsentProcess
import valderia.ValdeRiaPrefs

@RunWith(RobolectricTestRunner::class)
class AdsPluginBannerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val process = ConsentProcess(app)
    private val server = ConsentServer("OTHER")
    /** The config server answers once the test lets it. */
    private val configHeld = CountDownLatch(1)
    /**
     * The handler blocks its request for up to 30 s until the latch opens, while the test thread
     * goes on idling the main looper.
     */
    private val configServer = ConfigServer().also { config ->
        server.route("/api/v2/") { configHeld.await(30, TimeUnit.SECONDS); config.handle(it) }
    }
    private val received = mutableListOf<String>()

    @After
    fun tearDown() {
        // Opens the latch so a request still held is not left waiting up to 30 s when the server
        // stops.
        configHeld.countDown()
        process.stop()
        server.stop()
    }

    /**
     * Defaults to 10 s; the wait for the banner after the config arrives allows 25 s.
     */
    private fun await(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out, Unity got $received" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The shown view on the game's screen that reads "Ad", if any. */
    private fun shownAd(root: View): View? = when {
        // isShown is false when the view or any ancestor is hidden or detached, so a hidden
        // subtree is skipped whole.
        !root.isShown -> null
        root is TextView && root.text.toString() == "Ad" -> root
        // Depth first, returning the first match among the children in order.
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { shownAd(root.getChildAt(it)) }
        else -> null
    }

    @Test
    fun shownBannerStandsAtTheBottomOfTheGameCountsItsImpressionAndLeavesWhenHiddenOrDisabled() {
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
        val screen = game.window.decorView
        // The game turns banners on at its start, before the remote config names the banner's ad
        // unit: the banner shows once the config is in.
        AdsPlugin.AdsInit("{}")
        AdsPlugin.EnableBanner()
        AdsPlugin.ShowBanner("main", "bottom", 12)
        // About 500 ms of idling: time for a banner to show if it would, while the config is still
        // held.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertNull(shownAd(screen))
        configHeld.countDown()
        await(25_000) { shownAd(screen) != null }
        // The config server's log marks each answered request with its status, so this proves the
        // config was served.
        assertTrue(configServer.requests().any { "-> 200" in it })
        // Climbs from the "Ad" text to the ancestor whose parent is the content frame; that
        // outermost banner view carries the FrameLayout params. first throws if no ancestor
        // qualifies.
        val frame = generateSequence(shownAd(screen)) { it.parent as? View }.first { it.parent?.let { p -> (p as View).id == android.R.id.content } == true }
        val params = frame.layoutParams as FrameLayout.LayoutParams
        assertEquals(Gravity.BOTTOM, params.gravity and Gravity.VERTICAL_GRAVITY_MASK)
        assertEquals(12, params.bottomMargin)
        // 50 dp in pixels, truncated: density 1.0 gives 50, 2.625 gives 131.
        val height = (50 * app.resources.displayMetrics.density).toInt()
        assertEquals(height, params.height)
        assertEquals(height, AdsPlugin.GetBannerHeight())
        // With an argument, 20 is expected back, unlike the no-argument call, which gives the
        // banner's pixel height.
        assertEquals(20, AdsPlugin.GetBannerHeight(20))
        assertEquals(1, ValdeRiaPrefs(app).bannerImpressionCount)

        AdsPlugin.HideBanner()
        await { shownAd(screen) == null }

        AdsPlugin.DisableBanner()
        // This two-argument ShowBanner comes after DisableBanner, so nothing may show and the
        // impression count must stay at 1.
        AdsPlugin.ShowBanner("main", "top")
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertNull(shownAd(screen))
        assertEquals(1, ValdeRiaPrefs(app).bannerImpressionCount)
    }
}
