/*
 * Keeps the limit-ad-tracking flag in a stored preference and mirrors it in a state flow whose
 * first value is marked initial. Construction launches a collector that refreshes once, then again
 * on each foreground event. A refresh runs the ad-info lookup in an Rx single. On success the new
 * value is emitted and stored; on error the current value is re-emitted. Both paths clear the
 * refreshing flag.
 */
package consent.lat

import app.identification.Identification
import applifecycle.ApplicationTracker
import consentlog.ConsentLog
import coroutine.appScope
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxSingle
import prefs.Preference

class LatProviderImpl(
    applicationTracker: ApplicationTracker,
    settings: LatSettings,
    internal val tracker: Identification
) : LatProvider {
    /**
     * Guards against overlapping refreshes: refresh() sets it, and the success and error handlers
     * clear it.
     */
    internal val refreshing: AtomicBoolean = AtomicBoolean(false)

    internal val latEnabled: Preference<Boolean> = settings.latEnabledSetting
    val latEnabledChanges =
        latEnabled.asObservable().distinctUntilChanged()
    override val isEnabled: Boolean get() = latEnabled.get()
    /**
     * Seeded from the stored preference on first access, with isInitialValue true until a handler
     * emits.
     */
    private val lazyState: MutableStateFlow<LatState> by lazy {
        MutableStateFlow(
            LatState(
                isEnable = isEnabled,
                isInitialValue = true
            )
        )
    }
    /**
     * Must come after lazyState is declared; getState() reads the lazy delegate.
     */
    val latState: MutableStateFlow<LatState> = getState()

    init {
        appScope.launch {
            LatInitCollector(this@LatProviderImpl, applicationTracker).run()
        }
    }

    fun getState(): MutableStateFlow<LatState> = lazyState

    internal fun refresh() {
        // compareAndSet lets only one caller start a lookup while the flag is set; the others log
        // and return.
        if (!refreshing.compareAndSet(false, true)) {
            ConsentLog.log(Level.FINE) { "[LatProvider] Refresh already in progress, skipped" }
            return
        }
        ConsentLog.log(Level.FINE) { "[LatProvider] refresh started" }

        // The lookup result is mapped to its isLimitAdTrackingEnabled Boolean for
        // LatUpdateHandler; any error goes to RefreshErrorHandler instead.
        rxSingle { RefreshStateJob(this@LatProviderImpl).invoke() }
            .map { it.isLimitAdTrackingEnabled }
            .subscribeBy(
                onError = RefreshErrorHandler(this),
                onSuccess = LatUpdateHandler(this),
            )
    }
}
