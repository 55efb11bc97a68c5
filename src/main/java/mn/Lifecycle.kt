/*
 * Builds the process's activity, foreground and session trackers once and wires them together. The
 * build order follows the dependencies: the session tracker needs the activity tracker, the
 * heartbeat needs the session tracker and its prefs, and session_ns needs all three plus
 * Analytics. [init] creates the single instance under a lock from the application context, and
 * [getInstance] throws until then. The accessors return the same objects on every call.
 */
package mn

import activitytracking.ActivityTracker
import android.app.Application
import android.content.Context
import analytics.Analytics
import app.adjust.AdjustStateSource
import app.adjust.AdjustStateTrackerImpl
import app.heartbeat.HeartbeatSessionTrackerImpl
import app.heartbeat.HeartbeatStateCollector
import app.heartbeat.NewSessionTracker
import app.heartbeat.SessionHolder
import app.heartbeat.SessionPrefs
import applifecycle.ApplicationTracker
import coroutine.AppScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import session.SessionTracker
import session.SessionTrackerImpl

/**
 * The lifecycle module: the trackers of the app's activities, of its foreground state and of its
 * sessions (also those by app interactions, with Adjust's count), one set per process.
 */
class Lifecycle private constructor(application: Application) {

    private val activityTracker = ActivityTracker(application)
    private val applicationTracker = ApplicationTracker(application)
    private val sessionTracker = SessionTrackerImpl(application, activityTracker)
    private val sessionPrefs = SessionPrefs(application)
    private val heartbeat = HeartbeatSessionTrackerImpl(sessionTracker, sessionPrefs)
    private val adjustTracker = AdjustStateTrackerImpl(application)
    /**
     * Reads Analytics.get() once, during construction.
     */
    private val sessionNs = NewSessionTracker(sessionTracker, heartbeat, adjustTracker, sessionPrefs, Analytics.get())

    /**
     * The collection runs in the app scope with one collector made for this instance, so it lasts
     * as long as that scope.
     */
    init {
        // Heartbeats run while a session is active, and the session_ns tracker hears each state.
        sessionTracker.getSessionStateFlow()
            .onEach(HeartbeatStateCollector(heartbeat)::processSessionState)
            .launchIn(AppScope.scope)
    }

    fun activityTracker(): ActivityTracker = activityTracker

    fun applicationTracker(): ApplicationTracker = applicationTracker

    fun sessionTracker(): SessionTracker = sessionTracker

    /**
     * The sessions counted by app interactions (session_ns), whose count Adjust's takes over.
     */
    internal fun sessionNs(): SessionHolder = sessionNs

    fun adjustTracker(): AdjustStateSource = adjustTracker

    companion object {
        /**
         * Volatile so that getInstance, which isn't synchronized, sees the instance that init
         * stored.
         */
        @Volatile
        private var instance: Lifecycle? = null

        /**
         * Creates the module on the first call, which registers its lifecycle callbacks.
         */
        @Synchronized
        fun init(context: Context): Lifecycle =
            instance ?: Lifecycle(context.applicationContext as Application).also { instance = it }

        /**
         * Throws IllegalArgumentException until init has run.
         */
        fun getInstance(): Lifecycle = requireNotNull(instance) { "Lifecycle is not initialized" }
    }
}
