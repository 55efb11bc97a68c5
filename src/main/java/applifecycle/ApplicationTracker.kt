/*
 * Counts started activities through the lifecycle callbacks it registers on itself. The count
 * going from 0 to 1 sets FOREGROUND, and its return to 0 sets BACKGROUND. The state sits in a
 * StateFlow that flow() and isForeground() read. Only starts and stops after construction are
 * counted, so it must be built before the first activity starts.
 */
package applifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop

/**
 * Tells whether the app is in the foreground (some activity started) or in the background, from
 * the lifecycle callbacks of [application], registered on creation.
 */
class ApplicationTracker(application: Application) : Application.ActivityLifecycleCallbacks {

    private val state = MutableStateFlow(BACKGROUND)
    private var startedCount = 0

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * The states [BACKGROUND] and [FOREGROUND] as they change; the current one first only when
     * [emitCurrent].
     */
    fun flow(emitCurrent: Boolean): Flow<Int> = if (emitCurrent) state else state.drop(1)

    fun isForeground(): Boolean = state.value == FOREGROUND

    override fun onActivityStarted(activity: Activity) {
        // With A started (count 1, FOREGROUND) and then B started (2), stopping A leaves 1 and the
        // state unchanged.
        if (++startedCount == 1) state.value = FOREGROUND
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedCount == 0) state.value = BACKGROUND
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        const val BACKGROUND = 100
        const val FOREGROUND = 101
    }
}
