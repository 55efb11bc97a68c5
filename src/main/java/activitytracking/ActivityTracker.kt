/*
 * Registers itself for activity lifecycle callbacks on construction and turns each callback into a
 * coded event on a shared flow. It also keeps the list of live activities, the started and resumed
 * counts, and the resumed activity. current() holds only a weak reference, so the tracker does not
 * keep a dead activity alive. Events go through tryEmit into a 64-slot buffer. An event that finds
 * no collector or a full buffer is dropped rather than blocking the callback.
 */
package activitytracking

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Follows the app's activities through the lifecycle callbacks of [application], registered on
 * creation.
 */
class ActivityTracker(application: Application) : Application.ActivityLifecycleCallbacks {

    /**
     * Each event pairs its code ([CREATED], [STARTED], [RESUMED], [PAUSED], [STOPPED], [DESTROYED])
     * with the activity.
     */
    val events = MutableSharedFlow<Pair<Int, Activity>>(extraBufferCapacity = 64)

    /**
     * The activities created and not yet destroyed.
     */
    val activities: MutableList<Activity> = java.util.Collections.synchronizedList(mutableListOf())

    /**
     * Number of activities between onStart and onStop; 0 means none is started.
     */
    @Volatile
    var startedCount = 0
        private set

    /**
     * Number of activities between onResume and onPause.
     */
    @Volatile
    var resumedCount = 0
        private set

    /**
     * True when the last activity stopped only to be recreated for a configuration change, so the
     * app has not left the screen.
     */
    @Volatile
    var isInBackground = false
        /**
         * Rewritten on every stop, so it reflects only the last activity that stopped; no start
         * resets it.
         */
        private set

    /**
     * Weak, so a leaked reference here cannot keep a destroyed activity in memory.
     */
    private var current = WeakReference<Activity>(null)

    /**
     * The activity that is resumed now, or null while none is.
     */
    val resumed = MutableStateFlow<Activity?>(null)

    init {
        // Registered in init, so callbacks for activities created before the tracker existed are
        // never seen.
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * The activity resumed last, while it lives.
     */
    fun current(): Activity? = current.get()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities += activity
        events.tryEmit(CREATED to activity)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        events.tryEmit(STARTED to activity)
    }

    override fun onActivityResumed(activity: Activity) {
        resumedCount++
        current = WeakReference(activity)
        // The state flow emits to observers; current keeps the same activity for synchronous
        // reads.
        resumed.value = activity
        events.tryEmit(RESUMED to activity)
    }

    override fun onActivityPaused(activity: Activity) {
        resumedCount--
        resumed.compareAndSet(activity, null)
        events.tryEmit(PAUSED to activity)
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        isInBackground = activity.isChangingConfigurations
        events.tryEmit(STOPPED to activity)
    }

    /**
     * Saving state produces no event.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities -= activity
        // Cleared only when the destroyed activity is the one last resumed.
        if (current.get() === activity) current = WeakReference(null)
        events.tryEmit(DESTROYED to activity)
    }

    /**
     * Codes in the 100s mark entering a state and codes in the 200s mark leaving one. For example,
     * STOPPED (201) undoes STARTED (101).
     */
    companion object {
        const val CREATED = 100
        const val STARTED = 101
        const val RESUMED = 102
        const val PAUSED = 200
        const val STOPPED = 201
        const val DESTROYED = 202
    }
}
