/*
 * Runs as a started service so that, when the user removes the app's task, the session tracker can
 * be forced into STOPPED unless an activity is still current. startSession and stopSession start
 * and stop the service. The tracker is read from Lifecycle at removal time rather than kept in the
 * service.
 */
package com.lorrafen.lifecycle.session

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import mn.Lifecycle
import app.lifecycle.LifecycleModule
import session.SessionState
import session.SessionTrackerImpl

/**
 * Intercepts the onTaskRemoved event and stops the current session if the app is not active.
 */
internal class SessionService : Service() {

    /**
     * Binding is not supported, so the service runs only as a started service.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * @see Service.onStartCommand
     * */
    @Suppress("SameReturnValue")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_NOT_STICKY means the system does not recreate the service after killing the
        // process.
        return START_NOT_STICKY
    }

    /**
     * @see Service.onTaskRemoved
     * */
    override fun onTaskRemoved(rootIntent: Intent?) {
        // Does nothing unless the tracker is a SessionTrackerImpl, since its handler and
        // transition are only reachable through that type.
        val sessionTrackerImpl = Lifecycle.getInstance().sessionTracker() as? SessionTrackerImpl ?: return

        // A non-null current activity means the app is still in use, so the session is kept.
        if (sessionTrackerImpl.activityMonitor.current() != null) {
            LifecycleModule.d { "[Session] Force stop skipped, app is active" }
        } else {
            LifecycleModule.i { "[Session] Force stop" }
            // Pending messages with this code are cleared first, so none queued earlier is handled
            // after the forced transition.
            sessionTrackerImpl.handler.removeMessages(100500)
            sessionTrackerImpl.transition(SessionState.STOPPED)
        }
    }

    companion object {
        const val INITIAL_VALUE = 0

        fun startSession(context: Context) {
            context.startService(Intent(context, SessionService::class.java))
        }

        fun stopSession(context: Context) {
            context.stopService(Intent(context, SessionService::class.java))
        }
    }
}
