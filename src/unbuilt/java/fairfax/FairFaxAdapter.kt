/*
 * Connects the analytics pipeline to a ConfigSnapshot client that is built lazily. initialize
 * launches an IO coroutine that waits on eventQueue, then starts the client with an
 * InitResultListener, or reports an error to adapterState if the config is disabled. sendEvent
 * forwards events only when the adapter is ready and the config is enabled, and it gives each
 * request an EventResultHandler. Revenue events are dropped. updateConsent turns consent
 * applicability into a ConsentStatus for the client.
 */
package fairfax

import app.adjust.AdjustStateSource
import analytics.AdapterDescriptor
import analytics.ParamKey
import android.content.Context
import com.lorrafen.analytics.event.AnalyticsEvent
import events.EventInfo
import events.RevenueEvent
import app.consent2.ConsentApplicability
import geo.Region
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import lifecycle.ActivityTracker
import app.analytics.module.AnalyticsLog
import privacy.ConsentStatus
import remoteconfig.ConfigValue
import app.scopes.DispatcherScopes
import sdk.config.ConfigSnapshot

class FairFaxAdapter(
    private val context: Context,
    private val activityTracker: ActivityTracker,
    private val adjustStateTracker: AdjustStateSource
) : AdapterDescriptor(ParamKey.FAIRFAX) {

    /**
     * The client is built the first time value is read, so the first method here to touch it
     * creates it.
     */
    private val lazyClient = lazy {
        ConfigSnapshot(context, activityTracker, adjustStateTracker)
    }

    private val configRef = AtomicReference(ConfigValue(false, 60, 50, 20, 1048576, emptyMap()))
    /**
     * initialize's coroutine suspends on this until it is completed, which delays client start-up.
     */
    private val eventQueue = CompletableDeferred<Unit?>()

    override suspend fun deleteAnalyticsData(context: Context) {
        lazyClient.value.deleteData()
    }

    override fun initialize() {
        if (AnalyticsLog.enabled) {
            AnalyticsLog.logger.log(Level.INFO, "$key initialize...")
        }
        DispatcherScopes.ioScope.launch {
            eventQueue.await()
            // The config is read after the wait, so the value configRef holds at that moment
            // decides whether start-up happens.
            if (configRef.get().enabled) {
                lazyClient.value.initialize(InitResultListener(this@FairFaxAdapter))
            } else adapterState.reportError(Throwable("Disabled by config"))
        }
    }

    override fun sendEvent(event: AnalyticsEvent, eventInfo: EventInfo) {
        if (!adapterState.isReady()) {
            if (AnalyticsLog.enabled) {
                AnalyticsLog.logger.log(Level.INFO, "$key not initialized")
            }
        } else if (!configRef.get().enabled) {
            if (AnalyticsLog.enabled) {
                AnalyticsLog.logger.log(Level.INFO, "$key sendEvent - disabled by config")
            }
        } else {
            // sdkConfig can be null even when adapterState is ready. In that case the Elvis branch
            // logs the event as not registered and does not send it.
            lazyClient.value.sdkConfig?.requestEvent(
                event = event,
                handler = EventResultHandler(
                    adapter = this,
                    event = event
                )
            ) ?: "Sdk is not initialized!".run {
                if (AnalyticsLog.enabled) {
                    AnalyticsLog.logger.log(
                        Level.SEVERE,
                        "$key EVENT ${event.name} NOT REGISTERED! $this"
                    )
                }
            }
        }
    }

    override fun sendRevenueEvent(
        event: RevenueEvent,
        eventInfo: EventInfo
    ) {
        // Revenue events are ignored by this adapter
    }

    override fun updateConsent(consent: ConsentApplicability) {
        // Region OTHER gives AUTO_CONSENT_REGION whether or not GDPR applies. Any other region
        // where GDPR does not apply gives PENDING. Under GDPR, a missing partner entry for key
        // gives PENDING, and otherwise isNetworkConsented picks GRANTED or DENIED.
        val consentStatus = if (consent.region == Region.OTHER) {
            ConsentStatus.AUTO_CONSENT_REGION
        } else if (!consent.isGdprApplies()) {
            ConsentStatus.PENDING
        } else {
            when (consent.partnersConsent[key]) {
                null -> ConsentStatus.PENDING
                else -> {
                    if (consent.isNetworkConsented(key)) ConsentStatus.GRANTED
                    else ConsentStatus.DENIED

                }
            }
        }
        lazyClient.value.setConsent(consentStatus = consentStatus)
    }
}
