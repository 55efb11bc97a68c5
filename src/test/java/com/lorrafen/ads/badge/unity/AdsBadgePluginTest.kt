package com.lorrafen.ads.badge.unity

import android.os.Looper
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
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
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

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out, Unity got $received" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun badgeLogged(text: String) = ShadowLog.getLogsForTag("AdsBadgeModule").any { text in it.msg }

    @Test
    fun badgeOfTheStartedGameWaitsForACachedRewardedAdAndStopsWithTheGame() {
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
        // The remote config gives the badge its settings.
        await { configServer.requests().any { "-> 200" in it } }
        AdsBadgePlugin.AdsBadgeInit("{\"logs\":true}")
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        AdsBadgePlugin.AdsBadgeOnGameStart("{\"x\":40,\"y\":200}")
        // Once the player is idle, the badge asks for a cached rewarded ad, and without one shows nothing.
        await { badgeLogged("No rewarded cached") }
        assertNull(game.findViewById(990))

        AdsBadgePlugin.AdsBadgeOnGameEnd()
        await { badgeLogged("GAME_STOPPED") }
    }
}
