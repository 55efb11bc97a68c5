/*
 * Tracks app stability by connecting several streams to handler objects, each of which receives
 * this tracker. Construction first sets the mutable state from saved settings and builds the
 * lifecycle and activity observers. The init block then starts a start-up task and a session task.
 * It also subscribes to the merged adapter status and update flows, to configuration changes and
 * to application state changes, each on a scope from DispatcherScopes. The two override methods
 * read saved millisecond timestamps from settings and report whole elapsed seconds.
 */
package app.core

import androidx.compose.foundation.text.w0
import app.ads.AdProviderMeta
import app.analytics.AnalyticsPartnerItem
import app.anr.ActivityObserver
import anr.AnrKiller
import config4.ConfigManager
import app.coroutines.CoroutineScopes
import app.ads.util.ApplicationTracker
import valderia.ValdeRiaPrefs
import app.scopes.DispatcherScopes
import app.state.SessionRecords
import app.state.StabilityConfigParser
import app.state.TrackerModes
import app.state.TrackerState
import app.time.Clock
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Основная реализация трекера стабильности.
 *
 * Следит за состоянием адаптеров, конфигурацией и состоянием приложения.
 */
class StabilityTrackerImpl(
    configManager: ConfigManager,
    val context: ApplicationTracker,
    val adapters: List<AnalyticsPartnerItem>,
    val settings: ValdeRiaPrefs,
    val eventRepository: AdPartnerItem,
    timeProvider: Clock,
    val providerMeta: AdProviderMeta
) : ActiveBackgroundMonitor {

    /**
     * Mutable flag that starts false on each construction.
     */
    var sessionEnded: Boolean = false

    /**
     * Both flags start false, the record is the saved one when present or one created from null,
     * and the mode starts as TrackerModes.initial.
     */
    var state: TrackerState = TrackerState(
                false,
                false,
                settings.savedRecord ?: SessionRecords.create(null),
                TrackerModes.initial
            )

    // ==================== LIFECYCLE ====================

    val lifecycleObserver = AnrKiller(
        context.application.applicationContext,
        w0(this, 1),
        settings
    )

    val activityObserver = ActivityObserver(ConfigProvider(this))

    // ==================== INIT ====================

    init {
        // Property initializers run in textual order before this block, so state and both
        // observers are assigned before any task or subscription receives this tracker.
        CoroutineScopes.appScope.launch(block = TrackerStartTask(this))

        // Подписка на состояния адаптеров
        adapters.map { it.statusFlow() }.merge()
            .onEach(AdapterStatusHandler(this))
            .launchIn(DispatcherScopes.adapterScope)
        // Status and update flows of all adapters are merged separately, so each handler sees
        // events from every adapter on adapterScope.
        adapters.map { it.updatesFlow() }.merge()
            .onEach(AdapterUpdateHandler(this))
            .launchIn(DispatcherScopes.adapterScope)

        DispatcherScopes.sessionScope.launch(block = SessionTrackingTask(this))

        // Подписка на обновление конфигурации
        configManager.observe(StabilityConfigParser(), false)
            .onEach(ConfigUpdateHandler(this))
            .launchIn(DispatcherScopes.configScope)

        // StateChangeHandler runs on each state before StateChangeFlow sees it; StateResultHandler
        // then receives what StateChangeFlow emits, also on configScope.
        val stateFlow = context.observeState(true).onEach(StateChangeHandler(this))
        StateChangeFlow(stateFlow, this)
            .onEach(StateResultHandler(this))
            .launchIn(DispatcherScopes.configScope)
    }

    /**
     * Секунды, прошедшие с сохранённой отметки времени сессии, или -1, если её нет.
     */
    override fun getSessionSeconds(): Long {
        // Example: a stored 1_000_000 with the clock at 1_090_500 gives 90_500 ms, which toSeconds
        // truncates to 90; a stored value of zero or less returns -1.
        val timestamp = settings.spentTimeSeconds
        return if (timestamp > 0L) {
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - timestamp)
        } else -1L
    }

    /**
     * Секунды, прошедшие с сохранённой отметки времени ANR, или -1, если её нет.
     */
    override fun getBackgroundSeconds(): Long {
        // Same arithmetic as getSessionSeconds, but it starts from the saved ANR timestamp.
        val timestamp = settings.lastAnrTimestamp
        return if (timestamp > 0L) {
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - timestamp)
        } else -1L
    }
}
