/*
 * Drives two Robolectric activities through their lifecycles and checks the current activity, the
 * counts and the list the tracker reports.
 */
package activitytracking

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActivityTrackerTest {
    private val tracker = ActivityTracker(RuntimeEnvironment.getApplication())

    @Test
    fun currentIsTheResumedActivityUntilItIsDestroyed() {
        // setup runs create through resume, so both activities count as started and the later one
        // is current.
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(second.get(), tracker.current())
        assertEquals(2, tracker.startedCount)

        // Stopping the second activity keeps it current; the first, never paused, is the only one
        // still resumed.
        second.pause().stop()
        assertSame(second.get(), tracker.current())
        assertEquals(1, tracker.resumedCount)

        second.destroy()
        assertNull(tracker.current())
        first.resume()
        assertSame(first.get(), tracker.current())
        assertEquals(listOf(first.get()), tracker.activities)
    }
}
