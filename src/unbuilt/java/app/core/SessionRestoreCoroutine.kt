/*
 * Reports a crash from the previous session when that session was marked as interrupted, then
 * starts observing thread counts. It reads the stored crash data, memory data, the state of each
 * ad type and the thread count, clears their entries, and passes them all to the reporter.
 */
package app.core

import androidx.core.content.edit
import app.crashdata.CrashMemoryData
import com.lorrafen.ads.AdType
import concurrency.AppScopes
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import safety.SafetyInfo

internal fun StabilityTrackerImpl.restoreSession() {
    val valdeRiaPrefs = valdeRiaPrefs
    val prefs = valdeRiaPrefs.prefs

    // Any failure while reading or parsing is swallowed, so the thread count flow below still
    // starts.
    runCatching {
        val lastSessionWasInterrupted = prefs.getBoolean("session_interrupted", false)
        // The marker is removed before reporting, so a failure later on cannot cause the same
        // crash to be reported again at the next start.
        prefs.edit(true) {
            remove("session_interrupted")
        }
        if (lastSessionWasInterrupted) {
            val crashData = valdeRiaPrefs.gson.fromJson(prefs.getString("crash_data", null), SafetyInfo::class.java)
            valdeRiaPrefs.clearCrashData()

            val ramInfo = valdeRiaPrefs.gson.fromJson(
                prefs.getString("crash_memory_data", null),
                CrashMemoryData::class.java
            )
            prefs.edit(true) { remove("crash_memory_data") }

            val bannerInfo = valdeRiaPrefs.loadState(AdType.BANNER)
            val interstitialInfo = valdeRiaPrefs.loadState(AdType.INTERSTITIAL)
            val rewardedInfo = valdeRiaPrefs.loadState(AdType.REWARDED)

            val threadCount = prefs.getInt("crash_thread_count", 0)
                .also { prefs.edit(true) { remove("crash_thread_count") } }

            reporter.trackCrash(
                crashData,
                ramInfo,
                bannerInfo,
                interstitialInfo,
                rewardedInfo,
                threadCount,
                valdeRiaPrefs.interruptedFlag
            )
            // The reporter gets the old interruptedFlag value; after that the flag is reset and
            // the crash time is recorded.
            valdeRiaPrefs.interruptedFlag = false
            valdeRiaPrefs.lastCrashTimestamp = System.currentTimeMillis()
        }
    }

    // Only changed counts reach the action, which runs in the background scope.
    ThreadCountFlow(source.start(true))
        .distinctUntilChanged()
        .onEach(threadCountAction())
        .launchIn(AppScopes.background)
}
