package mn

import activitytracking.ActivityTracker
import android.app.Application
import android.content.Context
import applifecycle.ApplicationTracker
import session.SessionTracker
import session.SessionTrackerImpl

/**
 * The lifecycle module: the trackers of the app's activities, of its foreground state and of its
 * sessions, one set per process.
 */
class Lifecycle private constructor(application: Application) {

    private val activityTracker = ActivityTracker(application)
    private val applicationTracker = ApplicationTracker(application)
    private val sessionTracker = SessionTrackerImpl(application, activityTracker)

    fun activityTracker(): ActivityTracker = activityTracker

    fun applicationTracker(): ApplicationTracker = applicationTracker

    fun sessionTracker(): SessionTracker = sessionTracker

    companion object {
        @Volatile
        private var instance: Lifecycle? = null

        /**
         * Creates the module on the first call, which registers its lifecycle callbacks.
         */
        @Synchronized
        fun init(context: Context): Lifecycle =
            instance ?: Lifecycle(context.applicationContext as Application).also { instance = it }

        fun getInstance(): Lifecycle = requireNotNull(instance) { "Lifecycle is not initialized" }
    }
}
