/*
 * Adds Adjust session figures to each event's params, but only while Adjust partner consent is
 * granted and the latest Adjust state came from the SDK. The init block starts collecting the
 * consent flow in the UI scope, and each emission updates a flag that modify reads on another
 * coroutine. Until the first emission the flag stays false, so events get nothing.
 */
package analytics.ets.params

import app.adjust.AdjustState
import app.adjust.AdjustStateSource
import app.coroutines2.CoroutineScopes
import app.consent2.ConsentComponent
import b40.p
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import analytics.ets.event.EtsEvent
import app.config.ParamKey

class AdjustEventParamsAppenderImpl(
    consent: ConsentComponent,
    private val adjustStateTracker: AdjustStateSource
) : EventParamsModifier {

    /**
     * Volatile because the consent collector writes this on the UI scope while modify reads it
     * from whatever coroutine sends the event.
     */
    @Volatile
    private var adjustEnabled = false

    init {
        // Follows the Adjust partner consent
        val consentFlow = p.a(consent.consentFlow())
        consentFlow.onEach {
            // A partner map without the ADJUST key counts as no consent.
            adjustEnabled = it.partnersConsent[ParamKey.ADJUST] ?: false
        }.launchIn(CoroutineScopes.uiScope)
    }

    override suspend fun modify(event: EtsEvent) {
        if (adjustEnabled) {
            val state = adjustStateTracker.state.flow.value
            // States from any other source add no params.
            if (state.source == AdjustState.AdjustSource.AdjustSdk) {
                // Adds 500, then integer-divides by 1000, which rounds half up, for example 1499
                // gives 1 and 1500 gives 2.
                event.params.putLong("time_spent", (state.timeSpentSeconds + 500) / 1000)
                event.params.putInt("session_count", state.sessionCount)
            }
        }
    }
}
