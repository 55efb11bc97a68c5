/*
 * Holds the one rate prompt of the process. Its config starts from defaults and is replaced each
 * time the remote config's rate section arrives, collected in the app scope. [show] updates the
 * view counters, logs the event, opens RateActivity and emits state 1. [init] must run before
 * [get], which throws otherwise.
 */
package no

import analytics.Analytics
import analytics.RateLogger
import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import app.config.AdPartnerItem
import app.config2.RateConfigDto
import app.rate.RatePreferences
import com.lorrafen.ads.AdEvent
import com.lorrafen.rate.ui.RateActivity
import coroutine.AppScope
import config4.Config
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The rate prompt: its settings from the remote config, the counters that decide when it shows, its analytics and the
 * states it goes through (1 shown, 2 closed, 3 rated, 4 canceled); one per process.
 */
class RateComponent private constructor(private val context: Context) {

    /**
     * A state flow, so [config] always has a value: the defaults until the first config arrives.
     */
    private val rateConfig = MutableStateFlow(AdPartnerItem.from(RateConfigDto()))

    /**
     * The rate section of the remote config as last received; its defaults before.
     */
    val config: AdPartnerItem get() = rateConfig.value

    val ratePreferences = RatePreferences(context)

    val analytics = RateLogger(Analytics.get())

    val state = MutableSharedFlow<Int>()

    init {
        // A missing rate section maps back to the defaults rather than leaving the previous value.
        Config.get(context).observeConfig({ it?.rate }, true)
            .onEach { rateConfig.value = AdPartnerItem.from(it ?: RateConfigDto()) }
            .launchIn(AppScope.scope)
    }

    /**
     * Opens the rate dialog and counts it as viewed at the current rate count.
     */
    fun show(): Boolean {
        // Both counters go in one edit. The view count rises by one, and last_dialog_impression
        // records the rate count at this showing; for example, a rate count of 5 stores 5.
        ratePreferences.prefs.edit {
            putInt("rate_view_count", ratePreferences.getRateViewCount() + 1)
            putInt("last_dialog_impression", ratePreferences.rateCount)
        }
        analytics.logEvent(AdEvent.rate_popup_shown, config.version.toString())
        // NEW_TASK is needed because the context is the application context, not an activity.
        context.startActivity(Intent(context, RateActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // Launched because emit suspends. With no replay and no subscriber, the value is dropped.
        AppScope.scope.launch { state.emit(1) }
        return true
    }

    companion object {
        /**
         * Volatile so that get, which isn't synchronized, sees the instance that init stored.
         */
        @Volatile
        private var instance: RateComponent? = null

        @Synchronized
        fun init(context: Context): RateComponent =
            instance ?: RateComponent(context.applicationContext).also { instance = it }

        /**
         * Throws IllegalArgumentException until init has run.
         */
        fun get(): RateComponent = requireNotNull(instance) { "RateComponent is not initialized" }
    }
}
