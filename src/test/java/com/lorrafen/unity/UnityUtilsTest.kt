/*
 * Uses a live TemplateActivity to check the UnityUtils calls that the game makes. The colour
 * setters take RGB int arrays and post the change to the main looper. The default setters restore
 * the window's original colours. The crash interval comes from CrashMonitor, which must be
 * initialised before a crash can be seen. The process-wide default exception handler is saved when
 * the test class is created and put back after the test.
 */
package com.lorrafen.unity

import W2.CrashMonitor
import android.graphics.Color
import android.os.Looper
import com.lorrafen.template.TemplateActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UnityUtilsTest {
    /**
     * The thread crash below goes through the default handler that CrashMonitor.init installs, and
     * restoring the saved handler keeps that handler out of later tests.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restoreHandler() = Thread.setDefaultUncaughtExceptionHandler(defaultHandler)

    @Test
    fun theGameActivityGetsItsBarColoursAndTheCrashMonitorTheTimeOfACrash() {
        CrashMonitor.init(RuntimeEnvironment.getApplication())
        val game = Robolectric.buildActivity(TemplateActivity::class.java).setup()
        // Captures the window's own colours before any change, to compare after the reset.
        val defaults = game.get().window.statusBarColor to game.get().window.navigationBarColor

        // Each array holds red, green and blue. For example, 200, 40, 40 must equal Color.rgb(200,
        // 40, 40).
        UnityUtils.SetStatusBarColor(intArrayOf(200, 40, 40))
        UnityUtils.SetNavBarColor(intArrayOf(10, 20, 30))
        // The colour changes run on the main looper, so it is idled before the window is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Color.rgb(200, 40, 40), game.get().window.statusBarColor)
        assertEquals(Color.rgb(10, 20, 30), game.get().window.navigationBarColor)
        UnityUtils.SetStatusBarDefaultColor()
        UnityUtils.SetNavBarDefaultColor()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(defaults, game.get().window.statusBarColor to game.get().window.navigationBarColor)

        // -1 means no crash has been recorded. Right after the thread's crash, the interval is 0.
        // The ANR interval stays -1 because a crash is not an ANR.
        assertEquals(-1L, UnityUtils.GetLastCrashTimeInterval())
        Thread { throw IllegalStateException("crash") }.apply { start(); join() }
        assertEquals(0L, UnityUtils.GetLastCrashTimeInterval())
        assertEquals(-1L, UnityUtils.GetLastAnrTimeInterval())

        game.pause().stop().destroy()
        // Once the activity is destroyed, resetting a colour throws NullPointerException instead
        // of doing nothing.
        assertThrows(NullPointerException::class.java) { UnityUtils.SetStatusBarDefaultColor() }
    }
}
