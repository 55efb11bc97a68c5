/*
 * Tests the Unity plug-in's shared entry points under Robolectric. UnityInit sets every module's
 * log level and the handler that outgoing messages reach, and it rejects malformed params. Audio
 * reads go through the current game activity, the status bar is toggled on the game window, and
 * module facts are reported. Messages reach the test in received as the name followed by JSON
 * data.
 */
package com.lorrafen.modules.unity

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import android.view.WindowInsets
import app.lifecycle.LifecycleModule
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessage
import com.unity3d.player.UnityPlayer
import com.unity3d.player.UnityPlayerActivity
import logging.ModulesLogger
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.logging.Level

@RunWith(RobolectricTestRunner::class)
class UnityPluginTest {
    private val received = mutableListOf<String>()
    private val handler = object : JavaMessageHandler {
        override fun onMessage(name: String, data: String) {
            received += "$name $data"
        }
    }

    @Test
    fun initSetsTheLogLevelOfEveryModuleAndTheHandlerThatMessagesReach() {
        // "logs":true sets level ALL on both the modules logger and the lifecycle module's logger.
        UnityPlugin.UnityInit("""{"logs":true}""", handler)
        assertEquals(Level.ALL, ModulesLogger.logger.level)
        assertEquals(Level.ALL, LifecycleModule.logger.level)

        // The JSON keeps the order in which fields were put, so the single message reads updated,
        // then count.
        UnityMessage("EConfigUpdated").put("updated", true).put("count", 2).send()
        assertEquals(listOf("""EConfigUpdated {"updated":true,"count":2}"""), received)

        // After init with logs false and then with no logs key, the lifecycle logger is at OFF.
        UnityPlugin.UnityInit("""{"logs":false}""", handler)
        UnityPlugin.UnityInit("{}", handler)
        assertEquals(Level.OFF, LifecycleModule.logger.level)
    }

    @Test
    fun malformedInitParamsThrowWithTheirReason() {
        val error = assertThrows(IllegalArgumentException::class.java) {
            // An unterminated JSON object must throw IllegalArgumentException with the plain
            // reason as its message.
            UnityPlugin.UnityInit("{logs:", handler)
        }
        assertEquals("couldn't parse init params", error.message)
    }

    @Test
    fun audioIsReadThroughTheGameActivityAndDefaultsWithoutOne() {
        // With no current activity, the reads fall back to -1 for volume and false for mute.
        UnityPlayer.currentActivity = null
        assertEquals(-1, UnityPlugin.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertFalse(UnityPlugin.isStreamMute(AudioManager.STREAM_MUSIC))

        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
        val audio = game.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Volume and mute are set through the game activity's own audio service and must read back
        // the same through the plug-in.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
        audio.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_MUTE, 0)
        assertEquals(7, UnityPlugin.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertTrue(UnityPlugin.isStreamMute(AudioManager.STREAM_RING))
    }

    @Test
    fun statusBarIsHiddenAndShownOnTheGameWindow() {
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
        fun statusBarShown() = game.window.decorView.rootWindowInsets.isVisible(WindowInsets.Type.statusBars())

        UnityPlugin.HideStatusBar()
        // The change is applied through the main looper, so the looper is idled before the window
        // insets are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(statusBarShown())
        UnityPlugin.ShowStatusBar()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(statusBarShown())
    }

    @Test
    fun moduleFactsAreReported() {
        assertEquals("5.28.0", UnityPlugin.GetModuleVersion())
        assertEquals("streamB", UnityPlugin.GetModuleStream())
        // The feature list is empty rather than null.
        assertArrayEquals(emptyArray<String>(), UnityPlugin.GetFeatures())
    }
}
