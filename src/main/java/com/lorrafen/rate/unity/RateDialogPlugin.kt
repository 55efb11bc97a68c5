/*
 * Gives Unity entry points for the rate dialog. The two show calls share the same checks: the
 * config flag, then a stored disable flag, then a stored request count bump, then showing only if
 * the preferences allow it. The deprecated variant reads a delay from a params string and shows
 * later on the app scope, returning true at once. RateInit forwards dialog state codes to Unity as
 * messages, and each call to it starts one more collector.
 */
package com.lorrafen.rate.unity

import com.lorrafen.unity.UnityCallable
import com.lorrafen.unity.UnityDispatchers
import com.lorrafen.unity.UnityMessage
import com.lorrafen.unity.UnityParams
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import coroutine.AppScope
import rate.LOGGER
import java.util.logging.Level
import no.RateComponent

@UnityCallable
internal object RateDialogPlugin {

    /**
     * Fetched once when the object is first loaded, then reused by every call.
     */
    @JvmField
    val rateComponent: RateComponent = RateComponent.get()

    @UnityCallable
    @JvmStatic
    fun RateDialogShow(): Boolean = with(rateComponent) {
        // Checked first, so a disabled config returns false without touching the stored count.
        if (!config.isEnabled) {
            if (LOGGER.isEnabled) LOGGER.logger.log(Level.FINE, "Unable to create rate dialog: disabled in config")
            return@with false
        }

        if (ratePreferences.prefs.getBoolean("rate_is_disabled", false)) {
            if (LOGGER.isEnabled) LOGGER.logger.log(Level.FINE, "Unable to create rate dialog: functionality completed")
            return@with false
        }

        // The incremented count is written before isRateAllowed is asked, so every request that
        // passes both flags is counted even when it is skipped; for example, a stored 2 becomes 3
        // first.
        val rateCount = ratePreferences.rateCount + 1
        val editor = ratePreferences.prefs.edit()
        editor.putInt("rate_count", rateCount)
        editor.apply()

        if (ratePreferences.isRateAllowed(config)) {
            // Returns whatever show() reports, called directly on this call's thread.
            return@with show()
        }

        if (LOGGER.isEnabled) {
            LOGGER.logger.log(Level.CONFIG, "Rate dialog was skipped, rateCount = ${ratePreferences.rateCount}")
        }
        return@with false
    }

    @UnityCallable
    @JvmStatic
    fun RateInit() {
        // Collects on the app scope with the single Unity plugin thread, so messages go out one at
        // a time, in order.
        rateComponent.state
            // Maps rate dialog state codes to the names sent to Unity.
            .map { state ->
                when (state) {
                    1 -> "shown"
                    2 -> "closed"
                    3 -> "rated"
                    4 -> "canceled"
                    else -> "UNKNOWN"
                }
            }
            .onEach {
                // Each name goes in one ERDialogStateChanged message under the key state; for
                // example, code 3 is sent as rated.
                UnityMessage("ERDialogStateChanged")
                    .put("state", it)
                    .send()
            }
            .catch {
                // catch handles errors from the map and onEach steps above it; after one, the
                // collection ends and no further states are forwarded.
                if (LOGGER.isEnabled) LOGGER.logger.log(Level.SEVERE, "Error received in stream ERDialogStateChanged", it)
            }
            .launchIn(AppScope.scope + UnityDispatchers.single)
    }

    @UnityCallable
    @JvmStatic
    @Deprecated("Deprecated")
    fun RateDialogShow(params: String?): Boolean {
        // A null params string is parsed as empty, and a missing show_delay_ms gives a delay of 0
        // ms.
        val unityParams = UnityParams.parse(params.orEmpty(), "couldn't parse rate params")
        val delay =
            if (unityParams.has("show_delay_ms")) unityParams.getInt("show_delay_ms").toLong() else 0L
        return with(rateComponent) {
            if (!config.isEnabled) {
                if (LOGGER.isEnabled) {
                    LOGGER.logger.log(Level.FINE, "Unable to create rate dialog: disabled in config")
                }
                return@with false
            }

            if (ratePreferences.prefs.getBoolean("rate_is_disabled", false)) {
                if (LOGGER.isEnabled) {
                    LOGGER.logger.log(Level.FINE, "Unable to create rate dialog: functionality completed")
                }
                return@with false
            }

            val rateCount = ratePreferences.rateCount + 1
            val editor = ratePreferences.prefs.edit()
            editor.putInt("rate_count", rateCount)
            editor.apply()

            if (ratePreferences.isRateAllowed(config)) {
                val component = this
                // The dialog is shown after the delay on the app scope, while this call returns true
                // at once, before anything is displayed.
                AppScope.scope.launch {
                    delay(delay)
                    component.show()
                }
                // True is returned whatever the later show() reports.
                return@with true
            }

            if (LOGGER.isEnabled) {
                LOGGER.logger.log(Level.CONFIG, "Rate dialog was skipped, rateCount = ${ratePreferences.rateCount}")
            }
            return@with false
        }
    }
}
