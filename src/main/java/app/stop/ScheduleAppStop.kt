/*
 * Wipes the app's data and can then restart it. A background job deletes stored analytics while
 * this coroutine sends a device deletion request, then clears cached data twice around an optional
 * delay and records the wipe in preferences. The analytics job is joined before any restart, so
 * both cleanups finish first. A wiped state in the cached settings makes the whole call return
 * early.
 */
package app.stop

import android.content.Context
import app.consent2.ConsentComponent
import app.device.DeviceUtils
import app.utils.ContextUtils
import app.identification.Identification
import consentlog.ConsentLog
import app.network2.ConnectionManager
import app.receivers.DispatcherHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal class ScheduleAppStop(
    private val context: Context,
    private val delayRestart: Boolean,
    private val restartApp: Boolean
) {

    suspend fun scheduleAppStop(scope: CoroutineScope) {
        val settings = StopAppManager.cacheSettings
        // Null settings count as not wiped, so the wipe still runs.
        if (settings?.isWiped() == true) {
            ConsentLog.info { "[StopAppManager] App data already wiped, skip." }
            return
        }

        val cleanupContext = context.applicationContext
        // The job runs alongside the request and cache clearing, and catching here keeps an
        // analytics error from failing the wipe.
        val deleteAnalyticsDataJob = scope.launch(DispatcherHolder.io) {
            try {
                ConsentComponent.get().getStore()
                    .analytics
                    .deleteAnalyticsData()
                    .await()
            } catch (ex: Throwable) {
                ConsentLog.e(ex) { "[StopAppManager] Delete analytics data error" }
            }
        }

        withContext(DispatcherHolder.io) {
            try {
                val identification = Identification.get()
                val eaid = identification.getAppId()
                val euid = identification.storage.euid
                val connectionManager = ConnectionManager.get(cleanupContext)
                ConsentLog.info { "[StopAppManager] Send delete my data request." }
                val client = connectionManager.httpClient
                // The if-expression only picks the host, and the shared path is appended to either
                // result.
                val url = if (ContextUtils.isTestEnvironment(cleanupContext)) {
                    "https://consent-test.lorrafen.com"
                } else {
                    "https://consent.lorrafen.com"
                } + "/api/v1/device"
                // The request is a blocking DELETE with a JSON body whose reason is 1, so it runs
                // on the IO dispatcher.
                client.newCall(
                    Request.Builder()
                        .url(url.toHttpUrl())
                        .header("x-easy-eaid", eaid)
                        .header("x-easy-euid", euid)
                        .delete(
                            JSONObject()
                                .put("reason", 1)
                                .toString()
                                .toRequestBody("application/json".toMediaTypeOrNull())
                        )
                        .build()
                ).execute()
            } catch (exception: Throwable) {
                // Request failures are ignored.
            }
        }

        // The status is loaded once and reused by both clearCache calls below.
        val cacheStatus = withContext(DispatcherHolder.io) {
            loadCacheStatus(cleanupContext)
        }

        StopAppManager.clearCache(cleanupContext, cacheStatus, false)
        // The second clear removes cache recreated meanwhile, and without delayRestart both clears
        // run back to back.
        if (delayRestart) {
            delay(3000)
        }
        ConsentLog.info { "[StopAppManager] Try to clear recreated cache after restart delay." }
        StopAppManager.clearCache(cleanupContext, cacheStatus, false)
        // commit writes synchronously, so the flag is stored before any restart, and null settings
        // skip it.
        StopAppManager.cacheSettings?.let { cacheSettings ->
            cacheSettings.preferences().edit()
                .putBoolean("app_cache_wiped", true)
                .commit()
        }
        delay(100)

        deleteAnalyticsDataJob.join()

        // The restart runs on the main dispatcher.
        if (restartApp) {
            withContext(DispatcherHolder.main) {
                DeviceUtils.restart(cleanupContext)
            }
        }
    }
}
