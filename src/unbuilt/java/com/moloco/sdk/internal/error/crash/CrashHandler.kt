/*
 * Reports uncaught exceptions that match a configured filter as SDK crashes, then hands control
 * on. It reads the filters and event recorder from the service's reportingConfig. It records at
 * most one CRASH_DETECTED event and logs an SDK crash, or logs an app crash when nothing matches.
 * Then it forwards to the previous default handler, or exits with status 2.
 */
package com.moloco.sdk.internal.error.crash

import com.moloco.sdk.acm.AcmEvent
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.client_metrics_data.EventType
import kotlin.system.exitProcess

internal class CrashHandler(private val crashHandlerService: CrashHandlerService) :
    Thread.UncaughtExceptionHandler {
    override fun uncaughtException(
        thread: Thread,
        throwable: Throwable,
    ) {
        val reportingConfig = crashHandlerService.reportingConfig
        val filters = reportingConfig.filters
        val eventRecorder = reportingConfig.eventRecorder

        // This stays false when the filter list is empty, so every crash is then logged as an app
        // crash.
        var sdkCrash = false
        for (filter in filters) {
            if (filter.matches(throwable)) {
                sdkCrash = true
                eventRecorder.record(AcmEvent(EventType.CRASH_DETECTED.eventName))
                MolocoLogger.error("ErrorReportingApi", "SDK Crashed", throwable)
                break // Report at most once per crash.
            }
        }

        if (!sdkCrash) {
            MolocoLogger.error(TAG, "App Crashed")
        }
        // Invoke the previous default exception handler
        val defaultHandler = crashHandlerService.defaultHandler
        // Chaining keeps the crash behavior that was installed before; with no previous handler,
        // the process ends.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable)
        } else {
            exitProcess(2)
        }
    }

    companion object {
        private const val TAG: String = "CrashHandlerService"
    }
}
