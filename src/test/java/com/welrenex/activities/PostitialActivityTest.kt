/*
 * Shows a loaded ad session in PostitialActivity. The session is passed in the LOADED_AD extra,
 * its text is shown, and Close finishes the activity. Destroying the activity releases the session
 * from AdSessions, so starting again with the same intent finishes at once.
 */
package com.welrenex.activities

import android.content.Intent
import android.os.Looper
import com.welrenex.AdSessions
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.shownText

@RunWith(RobolectricTestRunner::class)
class PostitialActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun showsTheLoadedAdSessionAndReleasesItWhenClosed() {
        val session = AdSessions.load()
        val intent = Intent(app, PostitialActivity::class.java).putExtra("LOADED_AD", session)
        // The activity must be declared so that the intent resolves.
        assertNotNull(app.packageManager.resolveActivity(intent, 0))

        val controller = Robolectric.buildActivity(PostitialActivity::class.java, intent).setup()
        val screen = controller.get().window.decorView
        assertNotNull(screen.shownText("Ad session $session"))

        screen.shownText("Close")!!.performClick()
        assertTrue(controller.get().isFinishing)
        // Destroy runs fully, and the main looper is idled, before the session is looked up.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(AdSessions.get(session))

        // The session is gone: a second start shows nothing.
        assertTrue(Robolectric.buildActivity(PostitialActivity::class.java, intent).setup().get().isFinishing)
    }
}
