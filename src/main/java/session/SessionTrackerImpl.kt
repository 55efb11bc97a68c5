/*
 * Drives the session lifecycle from activity events and user-present broadcasts, with one current
 * Session published through a StateFlow. Activity STARTED and unlock events request STARTED, no
 * started activity requests MAY_STOP, and a main-thread Handler turns MAY_STOP into STOPPED after
 * ten seconds unless a restart merges the session first. transition applies the state matrix under
 * a lock, creates a new counted Session when a stopped one restarts, then schedules timers or
 * calls SessionService for the resulting state. The broadcast collection stops thirteen seconds
 * after the last activity is destroyed and relaunches on the next first creation.
 */
package session

import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.text.format.DateUtils
import activitytracking.ActivityTracker
import app.lifecycle.LifecycleModule
import app.receivers.DispatcherHolder
import app.receivers.ReceiverHost
import app.scopes3.CoroutineScopes
import com.lorrafen.lifecycle.session.SessionService
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class SessionTrackerImpl(context: Context, val activityMonitor: ActivityTracker) :
    SessionTracker, Handler.Callback {

    private val application = context.applicationContext as Application
    /**
     * Bound to the main looper, so both delayed messages reach handleMessage on the main thread.
     */
    internal val handler = Handler(Looper.getMainLooper(), this)

    private val sessionStore = SessionCounter(context)
    private val keyguardManager: KeyguardManager? =
        context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
    private val powerManager: PowerManager? =
        context.getSystemService(Context.POWER_SERVICE) as? PowerManager

    override fun getStateFlow(): StateFlow<SessionInfo> = sessionState.asStateFlow()

    /**
     * flatMapLatest drops the previous session's flow whenever a new Session is published, so only
     * the current session's state counts.
     */
    override fun getActiveFlow(): Flow<Boolean> = sessionState
        .flatMapLatest { it.getStateFlow() }
        .map { sessionState -> sessionState != SessionState.STOPPED }

    override fun getSessionStateFlow(): Flow<Int> = sessionState
        .flatMapLatest { it.getStateFlow() }

    private var currentSession: Session
    private val sessionState: MutableStateFlow<SessionInfo>
    override fun isActive(): Boolean = currentSession.isActive
    override val session: Session get() = currentSession

    override fun sessionEvents(): Flow<SessionInfo> = sessionState

    override suspend fun awaitSessionStarted() {
        // The StateFlow's current value is checked at once, then each newly published Session;
        // state changes inside one Session do not emit here, so this resumes when a session is
        // published already STARTED.
        sessionState.first { it.isStarted }
    }

    override suspend fun awaitSessionTimeout() {
        awaitSessionStarted()
        // Adds the fixed 3000 ms after the session has started.
        delay(START_TIMEOUT_MS)
    }

    /**
     * 10 * 1000 = 10000 ms between MAY_STOP and STOPPED.
     */
    private val stopDelayMs = 10 * DateUtils.SECOND_IN_MILLIS

    init {
        // Restore the stored counters in a stopped session without counting a new one
        val prefs = sessionStore.prefs
        // Reads the stored counts without incrementing them; on a fresh install this gives 0 to 0.
        val sessionCounters = prefs.getInt("wemkePJ82HMtV4dE", 0) to
            prefs.getInt("wemkePJ82HMtV4dE${sessionStore.appKey}", 0)

        // Starting as STOPPED means the only transition accepted before anything else is STARTED,
        // which then counts a new session.
        currentSession = Session(sessionCounters, SessionState.STOPPED)
        sessionState = MutableStateFlow(currentSession)
    }

    private val sessionFlow: Flow<Intent>
    private var stopJob: Job?

    init {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_USER_PRESENT)
        // ACTION_USER_PRESENT is the only action in the filter; flowOn moves the receiver flow's
        // upstream onto DispatcherHolder.dispatcher.
        val receiverHost = ReceiverHost(
            context,
            intentFilter,
            flags = Context.RECEIVER_EXPORTED
        )

        val userPresentFlow =
            receiverHost.callbackFlow().flowOn(DispatcherHolder.dispatcher)

        // UserPresentFlow only forwards events while startedCount > 0, and the check below also
        // requires a resumed activity before an unlock starts a session.
        sessionFlow = UserPresentFlow(
            source = userPresentFlow,
            tracker = this@SessionTrackerImpl
        )
            .onEach { intent ->
                if (intent.action == Intent.ACTION_USER_PRESENT) {
                    if (activityMonitor.resumedCount > 0) {
                        LifecycleModule.d { "[Screen] received ACTION_USER_PRESENT" }
                        transition(SessionState.STARTED)
                    }
                }
            }

        // stopJob holds this collection so the handler can cancel it and the next first activity
        // creation can relaunch it.
        stopJob = sessionFlow.launchIn(CoroutineScopes.secondaryScope)

        activityMonitor.events
            .asSharedFlow()
            .onEach { event ->
                when (event.first) {
                    ActivityTracker.CREATED -> {
                        // Size 1 means this is the first activity after none, which may follow a
                        // scheduled shutdown of the broadcast collection.
                        if (activityMonitor.activities.size == 1) {
                            // cancel the pending receiver shutdown and restart the screen flow if needed
                            handler.removeMessages(MSG_CANCEL_STOP_FLOW_TIMER)

                            if (stopJob == null) {
                                stopJob = sessionFlow.launchIn(CoroutineScopes.secondaryScope)
                            }
                        }
                    }

                    ActivityTracker.STARTED -> transition(SessionState.STARTED)

                    ActivityTracker.STOPPED -> {
                        // MAY_STOP is requested only once no activity is started and the monitor
                        // does not report the app as in the background.
                        if (activityMonitor.startedCount == 0 && !activityMonitor.isInBackground) {
                            transition(SessionState.MAY_STOP)
                        }
                    }

                    ActivityTracker.DESTROYED -> {
                        if (activityMonitor.activities.size == 0) {
                            // stop listening to screen events a little after the session may stop
                            handler.removeMessages(MSG_CANCEL_STOP_FLOW_TIMER)
                            // 10000 + 3000 = 13000 ms, so the collection outlives the 10000 ms
                            // stop timer by three seconds.
                            handler.sendEmptyMessageDelayed(
                                MSG_CANCEL_STOP_FLOW_TIMER,
                                stopDelayMs + 3.seconds.inWholeMilliseconds
                            )
                        }
                    }
                }
            }
            .launchIn(CoroutineScopes.secondaryScope)
    }

    fun isScreenAvailable(): Boolean {
        // A missing PowerManager counts as interactive and a missing KeyguardManager as unlocked,
        // so neither service blocks a start.
        val interactive = powerManager?.isInteractive ?: true
        LifecycleModule.d { "[Screen] interactive: $interactive" }

        val locked = keyguardManager?.isKeyguardLocked == true
        LifecycleModule.d { "[Screen] locked: $locked" }

        return interactive && !locked
    }

    fun transition(newState: Int) {
        // The JVM monitor is reentrant, so the recursive transition(MAY_STOP) calls below run
        // under the same lock.
        synchronized(this) {
            // A repeated state returns before any timer or service call.
            if (newState == currentSession.state) return

            // This applies to every source of STARTED, including activity starts, so a locked or
            // dark screen never opens or merges a session.
            if (newState == SessionState.STARTED) {
                // Start session only if the screen is interactive and unlocked
                if (!isScreenAvailable()) {
                    // Drop any new session from locked screen
                    return
                }
            }

            // A stopped session can only be followed by a new started one
            if (currentSession.state == SessionState.STOPPED && newState != SessionState.STARTED) return

            // Invalid states should be ignored
            // Here is the transitions matrix:
            //  From/To    STARTED     MAY_STOP      MERGED      STOPPED
            // STARTED     invalid     accepted      accepted    accepted
            // MAY_STOP     merged     invalid       accepted    accepted
            // MERGED      invalid     accepted      invalid     accepted
            // STOPPED     started #2   ignore        ignore      invalid

            // Case 1: from Started to any Ok, invalid ignored.
            // Case 2: from Started to Stopped -> add MayStop.
            // Case 3: from MayStop to Started -> adding Merged.
            // Case 4: from Merged to Stopped -> add MayStop.
            // Case 5: from Stopped to Started -> start new Session.

            if (currentSession.state == SessionState.STARTED) {
                // Case 1
                if (newState == SessionState.STOPPED) {
                    // Case 2
                    transition(SessionState.MAY_STOP)
                }
                // For STARTED to STOPPED the recursive call has already set MAY_STOP and posted
                // MSG_STOP_VISIT at 10000 ms; this then sets STOPPED, and the when below removes
                // that message and stops the service.
                currentSession.setState(newState)
            } else if (currentSession.state == SessionState.MAY_STOP) {
                // A return within the stop delay keeps the same session and ids, marking it MERGED
                // instead of counting a new one.
                if (newState == SessionState.STARTED) {
                    // Case 3
                    currentSession.setState(SessionState.MERGED)
                } else {
                    currentSession.setState(newState)
                }
            } else if (currentSession.state == SessionState.MERGED) {
                if (newState == SessionState.STARTED) {
                    // A merged session is already running, so a repeated start is dropped with no
                    // side effects.
                    return
                } else if (newState == SessionState.STOPPED) {
                    // Case 4
                    transition(SessionState.MAY_STOP);
                    // Same two-step route as from STARTED: the stop timer is posted and then
                    // removed once STOPPED is set.
                    currentSession.setState(newState)
                } else {
                    currentSession.setState(newState)
                }
            } else if (currentSession.state == SessionState.STOPPED) {
                // Case 5
                if (newState == SessionState.STARTED) {
                    // Both counters rise by one, e.g. stored 4 and 2 give session id 5 and visit
                    // id 3.
                    val sessionCounters = sessionStore.incrementCounters()
                    // The local shadows the field, so the explicit this below is what replaces the
                    // current session.
                    val currentSession = Session(sessionCounters, SessionState.STARTED)
                    this.currentSession = currentSession
                    // Publishing here switches getActiveFlow and getSessionStateFlow to the new
                    // session.
                    sessionState.value = currentSession
                }
            }

            // Side effects follow the resulting state; STARTED is reached here only right after a
            // new session, since every other route to STARTED returns early or becomes MERGED.
            when (currentSession.state) {
                SessionState.STARTED -> {
                    SessionService.startSession(application)
                }

                SessionState.MAY_STOP -> {
                    handler.removeMessages(MSG_STOP_VISIT)
                    // Restarting the timer keeps one pending stop, due 10000 ms after the latest
                    // MAY_STOP.
                    handler.sendEmptyMessageDelayed(MSG_STOP_VISIT, stopDelayMs)
                }

                SessionState.MERGED -> {
                    // Cancelling the pending stop is what keeps a merged session alive.
                    handler.removeMessages(MSG_STOP_VISIT)
                }

                SessionState.STOPPED -> {
                    handler.removeMessages(MSG_STOP_VISIT)
                    SessionService.stopSession(application)
                }
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // Delivered 10000 ms after MAY_STOP unless a merge or stop removed it first.
            MSG_STOP_VISIT -> transition(SessionState.STOPPED)
            MSG_CANCEL_STOP_FLOW_TIMER -> {
                // Nulling the job lets the next first activity creation relaunch the broadcast
                // collection.
                stopJob?.cancel()
                stopJob = null
            }
        }

        // Returning false lets Handler also run its own handleMessage, which a plain Handler
        // leaves empty.
        return false
    }

    private companion object {
        /**
         * Both codes only need to differ within this handler, as each is removed and matched by
         * value.
         */
        const val MSG_STOP_VISIT = 100500
        const val MSG_CANCEL_STOP_FLOW_TIMER = 100501

        /**
         * A started session gives the start checks three seconds before they fall back to stored
         * values.
         */
        const val START_TIMEOUT_MS = 3_000L
    }
}
