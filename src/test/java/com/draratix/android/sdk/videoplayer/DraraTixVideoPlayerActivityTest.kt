/*
 * Opens an ad session, starts the video player activity on a URL extra and checks the ad progress
 * it logs. Progress is read back from Robolectric's log: INFO entries under the tag "DraraTix"
 * that start with "ad progress: ". A pause and resume after the first progress must add
 * BACKGROUNDED then INPROGRESS, and the activity finishing marks the end of playback with
 * COMPLETED.
 */
package com.draratix.android.sdk.videoplayer

import android.content.Intent
import android.util.Log
import draratix.android.sdk.core.session.AdSessionHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class DraraTixVideoPlayerActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun playsTheVideoOfItsUrlAndReportsItsProgressToTheAdSession() {
        AdSessionHolder.open()
        val intent = Intent(app, DraraTixVideoPlayerActivity::class.java)
            .putExtra("com.draratix.android.VIDEO_URL", "example/clip.wav")
        // Fails early if the manifest does not declare the activity, since buildActivity would
        // otherwise start an unresolvable intent.
        assertNotNull(app.packageManager.resolveActivity(intent, 0))

        val player = Robolectric.buildActivity(DraraTixVideoPlayerActivity::class.java, intent).setup()
        // Waits for the first progress entry so the pause below falls inside playback.
        waitUntil { progress().isNotEmpty() }
        player.pause()
        player.resume()
        waitUntil { player.get().isFinishing }

        assertEquals(listOf("INPROGRESS", "BACKGROUNDED", "INPROGRESS", "COMPLETED"), progress())
    }

    /**
     * Strips the prefix so the expected list holds bare state names, in log order.
     */
    private fun progress() = ShadowLog.getLogsForTag("DraraTix")
        .filter { it.type == Log.INFO && it.msg.startsWith("ad progress: ") }
        .map { it.msg.removePrefix("ad progress: ") }
}
