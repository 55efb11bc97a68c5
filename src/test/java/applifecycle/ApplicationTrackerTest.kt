/*
 * Collects the tracker's two flows while two activities start and stop, and checks the states each
 * one reports.
 */
package applifecycle

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApplicationTrackerTest {
    private val tracker = ApplicationTracker(RuntimeEnvironment.getApplication())

    @Test
    fun reportsForegroundAndBackgroundAndSkipsTheCurrentStateWhenAsked() {
        // Unconfined runs collectors at once on the calling thread, so every emission is recorded
        // before the assertions.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val changes = mutableListOf<Int>()
        val all = mutableListOf<Int>()
        tracker.flow(false).onEach { changes += it }.launchIn(scope)
        tracker.flow(true).onEach { all += it }.launchIn(scope)

        // Foreground is reported once for both starts, and background only after the last stop.
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        first.pause().stop()
        second.pause().stop()

        assertEquals(listOf(ApplicationTracker.FOREGROUND, ApplicationTracker.BACKGROUND), changes)
        // The flow given true also yields the state at subscription first, so it has one value
        // more than the flow given false.
        assertEquals(listOf(100, 101, 100), all)
        scope.cancel()
    }
}
