/*
 * Turns session, new-session and activity-count flows into analytics events. A session start sends
 * ad_start_session, milestone and once-only return-time events, then takes the same ad_app_opened
 * path a resume uses. Stops and the blocked activity count build ad_app_closed, timed from the
 * last open and tagged with any showing ad. Depending on the reason, that event is also saved to
 * or cleared from the store that SessionEventLogger replays when it is next built.
 */
package session

import activitytracker.ActivityTracker
import adevents.AdEventSender
import adinfo.AdId
import adprovider.AdProvider
import ads.analytics.predicted.PredictedEventTracker
import ads.analytics.predicted.TimeoutConfig
import valderia.ValdeRiaPrefs
import android.os.Bundle
import android.os.SystemClock
import app.coroutines.CoroutineScopes
import app.scopes.DispatcherScopes
import appevents.AppEventSender
import clock.Clock
import com.lorrafen.analytics.event.AnalyticsEvent
import events.BundleEvent
import eventsender.EventSender
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import newsession.NewSessionState
import newsession.NewSessionTracker
import sessionevents.SessionEventSender
import sessiontracker.Session
import sessiontracker.SessionTracker
import time.format.TimeStep
import time.format.formatRange
import java.util.concurrent.TimeUnit

class SessionEventManager(
    private val sessionStore: TimeoutConfig,
    appEventSender: AppEventSender,
    adEventSender: AdEventSender,
    sessionEventSender: SessionEventSender,
    sessionTracker: SessionTracker,
    newSessionTracker: NewSessionTracker,
    eventSender: EventSender,
    private val activityTracker: ActivityTracker,
    private val adapters: List<AdProvider>,
    private val settings: ValdeRiaPrefs,
    clock: Clock,
    predictedTracker: PredictedEventTracker
) {
    private val logger: SessionEventLogger = SessionEventLogger(
        appEventSender = appEventSender,
        adEventSender = adEventSender,
        sessionEventSender = sessionEventSender,
        eventSender = eventSender,
        sessionStore = predictedTracker
    )

    /**
     * Counts starts seen by this instance, so only the first is typed launch and every later one
     * altTab.
     */
    private var startCount = 0

    init {
        // Each session's state flow is mapped back to the session, so every state change re-emits
        // it and onSessionState reads its current state; flatMapMerge collects several sessions'
        // flows concurrently.
        sessionTracker
            .sessionFlow()
            .flatMapMerge { event -> event.stateFlow().map { event } }
            .onEach { event -> onSessionState(event) }
            .launchIn(DispatcherScopes.ioScope)

        newSessionTracker
            .sessionFlow()
            .onEach { new ->
                if (new.state == NewSessionState.STARTED) {
                    // Only a STARTED new session is reported, with its id; this collector runs on
                    // the main scope while the others use the IO scope.
                    AnalyticsEvent.EventBuilder("ad_session_ns", false, false)
                        .putInt(new.id, "session_ns")
                        .build()
                        .sendTo(logger.sink)
                }
            }.launchIn(CoroutineScopes.mainScope)

        // An activity count of 300 is reported as the app being closed with reason BLOCKED
        activityTracker
            .activityCountFlow()
            .filter { (_, count) -> count == 300 }
            .onEach { logAppClosed(AdPartnerItem.BLOCKED) }
            .launchIn(DispatcherScopes.ioScope)
    }

    private fun onSessionState(event: Session) {
        // State codes other than these three are ignored.
        when (event.state) {
            101 -> onSessionStarted(event)
            102 -> onSessionStopped()
            103 -> onSessionResumed()
        }
    }

    private fun onSessionStarted(event: Session) {
        val timePref = settings.prefs
        val type = if (++startCount == 1) "launch" else "altTab"

        // `ad_start_session` and `start_session_N`
        AnalyticsEvent.EventBuilder("ad_start_session", false, false)
            .put(type, "type")
            .also { logger.appEventSender.fillParams(it) }
            .also { logger.adEventSender.fillParams(it) }
            .also { logger.sessionEventSender.fillParams(it) }
            .build()
            .sendTo(logger.sink)

        // Only these ids get a milestone event; id 7, for example, maps to null and logs nothing.
        val eventName = when (event.id) {
            2 -> "start_session_2"
            3 -> "start_session_3"
            4 -> "start_session_4"
            5 -> "start_session_5"
            10 -> "start_session_10"
            20 -> "start_session_20"
            30 -> "start_session_30"
            else -> null
        }
        eventName?.let {
            logger.sink.log(BundleEvent(Bundle(), it, false, false))
        }

        val now = System.currentTimeMillis()
        // The stored millis are subtracted from now and truncated to whole hours: a difference of
        // 30.5 hours gives 30.
        val nearestTime = now - sessionStore.getTimeoutMillis()
        val nearestHours = TimeUnit.MILLISECONDS.toHours(nearestTime)

        // `session_nearest2days`
        if (event.id == 2 &&
            nearestHours < 48 &&
            !timePref.getBoolean("session_nearest2days", false)
        ) {
            // Also requires session id 2. Each once-only event here is checked against a
            // same-named boolean in settings.prefs before logging, then passed to markFlag.
            logger.sink.log(BundleEvent(Bundle(), "session_nearest2days", false, false))
            settings.markFlag("session_nearest2days")
        }

        // `day1session`
        if (nearestHours in 24..47 &&
            !timePref.getBoolean("day1session", false)
        ) {
            // The 24..47 and 48..71 windows do not overlap, so one start logs at most one of
            // day1session and day2session; 30 hours on session 2 can also log
            // session_nearest2days.
            logger.sink.log(BundleEvent(Bundle(), "day1session", false, false))
            settings.markFlag("day1session")
        }

        // `day2session`
        if (nearestHours in 48..71 &&
            !timePref.getBoolean("day2session", false)
        ) {
            logger.sink.log(BundleEvent(Bundle(), "day2session", false, false))
            settings.markFlag("day2session")
        }

        // `consecutiveDaysCount` and `days5_session1_each`
        if (nearestHours < 120) {
            // Only starts under 120 hours away update the streak. With count 2, 2.5 days elapsed
            // falls in [2d, 3d) and becomes 3. 4 days is at least 3d and resets to 1. 1 day is
            // below 2d and leaves 2.
            var consecutiveDays = settings.consecutiveDaysCount
            val elapsedMillis = now - sessionStore.getTimeoutMillis()
            val nextConsecutiveDay = (consecutiveDays + 1) * 86_400_000L
            if (elapsedMillis >= consecutiveDays * 86_400_000L && elapsedMillis < nextConsecutiveDay) {
                consecutiveDays++
            } else if (elapsedMillis >= nextConsecutiveDay) {
                consecutiveDays = 1
            }
            settings.consecutiveDaysCount = consecutiveDays
            // Fires on the start that brings the saved streak to exactly 5, and only while its
            // flag is unset.
            if (consecutiveDays == 5 &&
                !timePref.getBoolean("days5_session1_each", false)
            ) {
                logger.sink.log(BundleEvent(Bundle(), "days5_session1_each", false, false))
                settings.markFlag("days5_session1_each")
            }
        }
        // Runs after every start event, so a start also refreshes the foreground time the next
        // close uses.
        onAppOpened()
    }

    private fun onAppOpened() {
        logger.lastForegroundTime = SystemClock.elapsedRealtime()
        BundleEvent(Bundle(), "ad_app_opened", false, false).sendTo(logger.sink)
    }

    private fun onSessionStopped() {
        // A finishing current activity means CLOSE; no activity, or one not finishing, means
        // BACKGROUND.
        val reason = if (activityTracker.currentActivity()?.isFinishing == true) {
            AdPartnerItem.CLOSE
        } else {
            AdPartnerItem.BACKGROUND
        }
        logAppClosed(reason = reason) // Log both `close` and `background` as `ad_app_closed`
    }

    /**
     * A resume only refreshes the foreground time and sends ad_app_opened, without start-only
     * events or a startCount increment.
     */
    private fun onSessionResumed() {
        onAppOpened()
    }

    private fun logAppClosed(reason: AdPartnerItem) {
        // First adapter whose current ad info exists and reports isShowing; with none, the three
        // ad fields become no.
        val adSourceInfo = adapters
            .mapNotNull { it.currentAdInfo() }
            .firstOrNull { it.isShowing() }

        // Push ##ad_app_closed## event
        val startTime = logger.lastForegroundTime.takeIf { it > 0 } ?: SystemClock.elapsedRealtime()
        // Both ends come from elapsedRealtime, so with no recorded open the time_1s span is zero.
        val closeTime = SystemClock.elapsedRealtime()
        AnalyticsEvent
            .EventBuilder("ad_app_closed", false, false)
            .also { logger.eventSender.fillParams(it) }
            .put(reason.name, "reason")
            .put(formatRange(startTime, closeTime, TimeStep.STEP_1S), "time_1s")
            .apply {
                when (adSourceInfo) {
                    null -> {
                        put("no", "ad_type")
                        put("no", "creativeId")
                        put("no", "networkName")
                    }

                    else -> {
                        put(adSourceInfo.adType(), "ad_type")
                        put(AdId.creativeId(adSourceInfo), "creativeId")
                        put(adSourceInfo.network.networkName, "networkName")
                    }
                }
            }.build().also { event ->
                DispatcherScopes.ioScope.launch {
                    // This launch is not awaited, so the event is sent now for every reason. CLOSE
                    // clears any stored copy, while BACKGROUND and BLOCKED also keep this one.
                    when (reason) {
                        AdPartnerItem.CLOSE -> logger.sessionStore.clear()
                        AdPartnerItem.BACKGROUND, AdPartnerItem.BLOCKED -> {
                            // Keep the event so that the next launch can send it
                            withContext(Dispatchers.IO) {
                                logger.sessionStore.savePredictedEvent(event)
                            }
                        }
                    }
                }
            }
            .sendTo(logger.sink)
    }
}
