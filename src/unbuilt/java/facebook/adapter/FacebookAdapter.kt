/*
 * Forwards analytics events, revenue and consent to the Facebook SDK as one AdapterDescriptor.
 * initialize starts the SDK with an InitCallback and completes initDeferred itself only when that
 * start throws. setConsent waits on that deferred in the IO scope before applying consent-based
 * options, so consent given early is applied once startup ends. Events go through a logger built
 * lazily from the context on first use, and several SDK calls are wrapped by the ObjectTracker
 * crash shield.
 */
package facebook.adapter

import adapters.AdapterDescriptor
import adapters.ParamKey
import android.content.Context
import app.analytics.module.AnalyticsLog
import app.consent2.ConsentApplicability
import app.crashshield.ObjectTracker
import app.scopes.DispatcherScopes
import com.lorrafen.analytics.event.AnalyticsEvent
import com.facebook.FacebookSdk
import com.facebook.appevents.m
import com.facebook.appevents.p
import events.EventInfo
import events.RevenueEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.util.Currency
import java.util.logging.Level
import logging.Logs

/**
 * Analytics adapter that forwards events to the Facebook SDK.
 */
internal class FacebookAdapter(
    val context: Context
) : AdapterDescriptor(ParamKey.FACEBOOK) {

    /**
     * Acts only when FacebookSdk.n reads true. If neither CCPA nor opt-in rules apply, or Facebook
     * is consented, an empty array goes to FacebookSdk.k; otherwise an array holding "LDU" does.
     */
    private fun applyDataProcessingOptions(applicability: ConsentApplicability) {
        if (FacebookSdk.n.get()) {
            val logger = AnalyticsLog.LOGGER
            if (!applicability.isCcpaApplies && !applicability.isOptInApplies ||
                applicability.isNetworkConsented(ParamKey.FACEBOOK)
            ) {
                val options = emptyArray<String>()
                // This call is skipped while the tracker marks FacebookSdk as crashing, and any
                // throw is handed to the tracker rather than rethrown here.
                if (!ObjectTracker.isCrashing(FacebookSdk::class.java)) {
                    try {
                        FacebookSdk.k(options)
                    } catch (e: Throwable) {
                        ObjectTracker.handleThrowable(FacebookSdk::class.java, e)
                    }
                }

                if (logger.enabled) {
                    Logs.log(tag, " setDataProcessingOptions: empty array", logger.logger, Level.FINE)
                }
            } else {
                FacebookSdk.k(arrayOf("LDU"))

                if (logger.enabled) {
                    Logs.log(tag, " setDataProcessingOptions: 'LDU', 0, 0", logger.logger, Level.FINE)
                }
            }
        }
    }

    /**
     * Holds the latest consent job; each new consent call cancels it, so only the most recent
     * consent is applied.
     */
    private var pendingJob: Job? = null
    /**
     * Built on first use by LazyInitializer kind 0 from this adapter's context; sendEvent and
     * sendRevenueEvent cast it to m.
     */
    private val appEventsLogger by lazy(LazyInitializer(this, 0))

    override fun setConsent(consent: ConsentApplicability) {
        // Returns early only when consent for this key is not true and the adapter was never
        // initialized; an adapter that was initialized still gets a refusal applied.
        if (consent.partnersConsent[key] != true &&
            initState.get() == AdapterDescriptor.InitState.NOT_INITIALIZED
        ) {
            return
        }

        val prevJob: Job? = pendingJob
        prevJob?.cancel()
        pendingJob = DispatcherScopes.ioScope.launch {
            try {
                val deferred = initDeferred
                // Suspends until initDeferred is completed; a failed start skips the options and
                // logs the cause instead.
                val buildRunnable = deferred.await()
                if (buildRunnable.isSuccess) {
                    applyDataProcessingOptions(consent)
                }
                val exception = buildRunnable.exceptionOrNull()
                if (exception != null) {
                    val logger = AnalyticsLog.LOGGER
                    if (logger.enabled) {
                        val lambdaMsg =
                            "$tag setDataProcessingOptions: ${exception.message}"
                        logger.logger.log(Level.SEVERE, lambdaMsg)
                    }
                }
            } catch (cancellation: CancellationException) {
                val logger = AnalyticsLog.LOGGER
                if (logger.enabled) {
                    val disabledMsg: String =
                        "$tag service disabled."
                    logger.logger.log(Level.INFO, disabledMsg)
                }
            } finally {
                // Only this job's own entry is cleared; a newer consent job stays pending.
                if (pendingJob === coroutineContext[Job]) pendingJob = null
            }
        }
    }

    override fun enableTracking() {
        super.enableTracking()
        FacebookSdk.i(true)
        FacebookSdk.j(true)
    }

    override fun disableTracking() {
        super.disableTracking()
        FacebookSdk.i(false)
        FacebookSdk.j(false)
    }

    /**
     * Logs, then turns tracking off through disableTracking.
     */
    override suspend fun deleteAnalyticsData(context: Context) {
        val appLogger = AnalyticsLog.LOGGER
        if (appLogger.enabled) {
            Logs.log(tag, ": deleteAnalyticsData", appLogger.logger, Level.FINE)
        }

        disableTracking()
    }

    /**
     * When FacebookSdk.h throws, initDeferred fails at once so waiting consent jobs resume;
     * otherwise this method leaves initDeferred untouched.
     */
    override fun initialize() {
        try {
            val initCallback = InitCallback(this)

            FacebookSdk.h(context, initCallback)
        } catch (cause: Throwable) {
            initDeferred.complete(Result.failure(cause))
        }
    }

    override fun sendEvent(
        event: AnalyticsEvent,
        eventInfo: EventInfo
    ) {
        val logger = AnalyticsLog.LOGGER
        if (logger.enabled) {
            logger.logger.log(Level.FINE, "$tag: sendEvent $event")
        }

        val eventsLogger = appEventsLogger as m
        eventsLogger.a.d(event.name, event.data)
    }

    override fun sendRevenueEvent(
        event: RevenueEvent,
        eventInfo: EventInfo
    ) {
        val logger = AnalyticsLog.LOGGER
        if (logger.enabled) {
            logger.logger.log(Level.FINE, "$tag: sendRevenueEvent $event")
        }

        // Only DAILY_REVENUE is forwarded; other revenue types are logged and then dropped.
        when (event.type) {
            RevenueEvent.Type.DAILY_REVENUE -> {
                val eventsLogger = appEventsLogger as m
                val amount = BigDecimal.valueOf(event.revenue)
                // Currency.getInstance throws IllegalArgumentException for a code that is not ISO
                // 4217, and this happens before the guarded block.
                val currency = Currency.getInstance(event.currency)
                val impl = eventsLogger.a
                // every step is guarded by the crash shield
                if (!ObjectTracker.isCrashing(impl)) {
                    try {
                        if (ObjectTracker.isCrashing(impl)) return
                        try {
                            if (ObjectTracker.isCrashing(p::class.java)) return
                            try {
                                impl.h(amount, currency, null, false, null)
                            } catch (e: Throwable) {
                                ObjectTracker.handleThrowable(p::class.java, e)
                            }
                        } catch (e: Throwable) {
                            ObjectTracker.handleThrowable(impl, e)
                        }
                    } catch (e: Throwable) {
                        ObjectTracker.handleThrowable(impl, e)
                    }
                }
            }
            else -> {}
        }
    }

}
