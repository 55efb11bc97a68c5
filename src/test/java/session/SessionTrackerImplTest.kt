/*
 * Drives SessionTrackerImpl with Robolectric activities and checks its published states, session
 * ids and started service; each test waits up to five seconds for a state before asserting. The
 * constructor waits until the activity events have a subscriber, so the first opened activity's
 * events have somewhere to go.
 */
package session

import activitytracking.ActivityTracker
import android.app.Activity
import android.os.Looper
import com.lorrafen.lifecycle.session.SessionService
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionTrackerImplTest {
    private val app = RuntimeEnvironment.getApplication()
    private val activities = ActivityTracker(app)
    private val sessions = SessionTrackerImpl(app, activities)

    init {
        runBlocking { withTimeout(5_000) { activities.events.subscriptionCount.first { it > 0 } } }
    }

    private fun awaitState(state: Int) {
        runBlocking { withTimeout(5_000) { sessions.getSessionStateFlow().first { it == state } } }
        // The timers of a state are set after it is published, within the same lock.
        synchronized(sessions) {}
    }

    private fun open() = Robolectric.buildActivity(Activity::class.java).setup()

    @Test
    fun comingToTheForegroundStartsASession() {
        open()
        awaitState(SessionState.STARTED)
        runBlocking { withTimeout(5_000) { sessions.awaitSessionStarted() } }

        assertEquals(1, sessions.session.id)
        // nextStartedService removes and returns the oldest service start that Robolectric
        // recorded, so this checks that the first start was SessionService.
        assertEquals(SessionService::class.java.name, shadowOf(app).nextStartedService.component?.className)
    }

    @Test
    fun aReturnWithinTheGraceTimeMergesAndALaterOneStartsTheNextSession() {
        val first = open()
        awaitState(SessionState.STARTED)
        // Pausing and stopping the only activity puts the app in the background, which the tracker
        // answers with MAY_STOP rather than an immediate stop.
        first.pause().stop()
        awaitState(SessionState.MAY_STOP)

        val second = open()
        awaitState(SessionState.MERGED)
        assertEquals(1, sessions.session.id)

        second.pause().stop()
        awaitState(SessionState.MAY_STOP)
        // Ten seconds of main-looper time runs the pending stop timer, so this passes only while
        // the grace time is at most ten seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(SessionState.STOPPED, sessions.session.state)

        open()
        awaitState(SessionState.STARTED)
        assertEquals(2, sessions.session.id)
    }
}
