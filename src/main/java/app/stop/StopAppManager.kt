/*
 * loadCacheStatus lists which of the app's cache, files, shared_prefs and databases folders exist.
 * clearCache deletes their contents, sparing the CacheSettings file unless told otherwise.
 * scheduleStopApp runs ScheduleAppStop inside a coroutine scope.
 */
package app.stop

import android.app.Activity
import android.content.Context
import java.io.File
import kotlinx.coroutines.coroutineScope

/**
 * The folders of the app's data that a wipe clears.
 */
class CacheStatus(val dirs: List<File>)

fun loadCacheStatus(context: Context): CacheStatus {
    /**
     * The data folder is the parent of shared_prefs and databases; folders missing on disk are
     * left out of the list.
     */
    val dataDir = File(context.applicationInfo.dataDir)
    return CacheStatus(
        listOf(context.cacheDir, context.filesDir, File(dataDir, "shared_prefs"), File(dataDir, "databases"))
            .filter { it.exists() }
    )
}

/**
 * Stops the app for a user that agate blocks: its data is deleted on the device and on the
 * consent server, and the app restarts.
 */
object StopAppManager {
    var cacheSettings: CacheSettings? = null

    /**
     * Deletes what the folders of [cacheStatus] hold; the cache settings stay unless
     * [clearSettings].
     */
    fun clearCache(context: Context, cacheStatus: CacheStatus, clearSettings: Boolean) {
        // SharedPreferences keeps each file as name.xml under shared_prefs. The name check applies
        // to the top-level entries of every listed folder.
        val settingsFile = CacheSettings.FILE_NAME + ".xml"
        // listFiles returns null for a missing or unreadable folder, which is then skipped.
        cacheStatus.dirs.forEach { dir ->
            dir.listFiles()
                ?.filter { clearSettings || it.name != settingsFile }
                ?.forEach { it.deleteRecursively() }
        }
    }

    suspend fun scheduleStopApp(activity: Activity, delayRestart: Boolean, restartApp: Boolean) {
        // coroutineScope returns only after every coroutine launched in it has finished.
        coroutineScope {
            ScheduleAppStop(activity, delayRestart, restartApp).scheduleAppStop(this)
        }
    }
}
