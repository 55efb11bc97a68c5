/*
 * Checks the ads plug-in's setup and utility calls for an EU user. With ads consent stored as
 * accepted and the consent process past its first step, AdsInit must send Unity EASdkInitialized
 * then a status enabling all formats, and start AppLovin. AppLovin holds a set but negative user
 * consent until the consent step returned by start is stopped, after which consent is granted.
 * Marking remove-ads as purchased turns banner and interstitial off but keeps rewarded. The
 * debugger opens MaxDebuggerActivity, the level attempt is stored in ValdeRiaPrefs, and the crash
 * interval is -1 without a crash or else in seconds. Unparsable init JSON throws.
 */
package com.lorrafen.ads.unity

import android.os.Looper
import app.semantics.MelraNoType
import com.applovin.mediation.MaxDebuggerActivity
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.google.gson.Gson
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessageSender
import consent.storage.ConsentStorages
import consentserver.ConsentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ConsentProcess
import valderia.ValdeRiaPrefs

@RunWith(RobolectricTestRunner::class)
class AdsPluginTest {
    private val app = RuntimeEnvironment.getApplication()
    private val process = ConsentProcess(app)
    private val server = ConsentServer("EU")
    private val received = mutableListOf<String>()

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

    @Test
    fun initStartsMaxWithTheUsersConsentThenTellsUnityWhichFormatsAreAvailable() {
        ConsentStorages(app, Gson()).easyConsentStorage.state.set(MelraNoType.ACCEPTED)
        System.setProperty("consent.server.url", server.url())
        process.online()
        val consent = process.start()
        process.firstStep(consent)
        UnityMessageSender.setMessageHandler(object : JavaMessageHandler {
            override fun onMessage(name: String, data: String) {
                synchronized(received) { received += "$name $data" }
            }
        })

        AdsPlugin.AdsInit("""{"logs":true}""")
        // The handler keeps every message, so exactly two means nothing else arrived before the
        // comparison.
        await { received.size == 2 }
        val available = """EAAdsStatusChanged {"banner_enabled":true,"interstitial_enabled":true,"rewarded_enabled":true}"""
        assertEquals(listOf("EASdkInitialized {}", available), received)
        assertTrue(AppLovinSdk.getInstance(app).isInitialized)
        // An EU user who has not answered the ads consent has given none.
        assertTrue(AppLovinPrivacySettings.isUserConsentSet(app))
        assertFalse(AppLovinPrivacySettings.hasUserConsent(app))

        consent.stop()
        await { AppLovinPrivacySettings.hasUserConsent(app) }

        AdsPlugin.SetRemoveAdsPurchased(true)
        // The purchase adds exactly one status message, read at index 2.
        await { received.size == 3 }
        assertEquals(
            """EAAdsStatusChanged {"banner_enabled":false,"interstitial_enabled":false,"rewarded_enabled":true}""",
            received[2]
        )

        AdsPlugin.ShowMaxMediationDebugger()
        assertEquals(MaxDebuggerActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        val stats = ValdeRiaPrefs(app)
        AdsPlugin.SetLevelAttempt(3)
        assertEquals(3, stats.getGameDataLevelAttempt().get())
        // -1 when no crash time is stored.
        assertEquals(-1L, AdsPlugin.GetLastCrashTimeInterval())
        stats.lastCrashTimestamp = System.currentTimeMillis() - 90_000
        // A crash stored 90 000 ms ago gives 90 s; the call follows at once, so whole seconds stay
        // at 90.
        assertEquals(90L, AdsPlugin.GetLastCrashTimeInterval())

        // "{logs:" is cut-off JSON, which AdsInit rejects with this exact message.
        val error = assertThrows(IllegalArgumentException::class.java) { AdsPlugin.AdsInit("{logs:") }
        assertEquals("couldn't parse init params", error.message)
    }
}
