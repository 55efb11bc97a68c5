/*
 * Builds one "ad_crash" analytics event from crash, memory and ad state data and sends it through
 * the config store.
 */
package app.core

import adstate.AdLoadState
import app.crashdata.CrashMemoryData
import com.lorrafen.analytics.event.AnalyticsEvent
import config.ConfigStore
import safety.SafetyInfo

class StabilityReporter(
    val sessionStorage: session.SessionStorage,
    val memoryTracker: tracking.MemoryTracker,
    val eventTracker: ConfigStore,
    val batteryInfo: battery.BatteryInfo
) {

    /**
     * Null arguments are skipped, except that a null crash info is replaced by a "no" / "type"
     * string entry.
     */
    fun trackCrash(
        ad_crash: SafetyInfo?,
        memory: CrashMemoryData?,
        ramInfo: AdLoadState?,
        diskInfo: AdLoadState?,
        cpuInfo: AdLoadState?,
        threadCount: Int,
        flag: Boolean
    ) {
        val event = AnalyticsEvent.EventBuilder("ad_crash", false, false).apply {
            ad_crash?.applyTo(this) ?: putString("no", "type")
            memoryTracker.applyTo(this)
            memory?.ramInfo?.applyTo(this)
            memory?.diskInfo?.applyTo(this)
            ramInfo?.applyTo(this)
            diskInfo?.applyTo(this)
            cpuInfo?.applyTo(this)
            putInt(threadCount, "thread_count")
            // The flag is recorded under "issue" as 1 for true and 0 for false.
            putInt(if (flag) 1 else 0, "issue")
        }.build()

        eventTracker.track(event)
    }

}
