/*
 * Wraps Play's app update manager in a process-wide instance that init sets. isUpdateSupported
 * checks that Play installed the app. startCheck fetches the update info and starts the immediate
 * flow through the caller's launcher only when an update is available. A private await bridges
 * Play Task results into coroutines.
 */
package update

import android.annotation.SuppressLint
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Google Play's in-app update, checked before the consent flow starts.
 */
class UpdateChecker private constructor(private val context: Context) {

    /**
     * Created on first use, so init itself doesn't touch Play services.
     */
    private val appUpdateManager by lazy { AppUpdateManagerFactory.create(context) }

    /**
     * Play updates only the installs it made.
     */
    @Suppress("DEPRECATION")
    fun isUpdateSupported(): Boolean =
        context.packageManager.getInstallerPackageName(context.packageName) == PLAY_STORE_PACKAGE

    /**
     * Starts an immediate update when Play has one. True while it runs; its result comes back
     * through [launcher].
     */
    suspend fun startCheck(launcher: ActivityResultLauncher<IntentSenderRequest>): Boolean {
        val info = appUpdateManager.appUpdateInfo.await()
        // Any other availability, including an update already in progress, returns false without
        // starting a flow.
        if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return false
        return appUpdateManager.startUpdateFlowForResult(
            info,
            launcher,
            AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE),
        )
    }

    /**
     * Resumes from the task's complete listener with either its result or its exception;
     * cancelling the coroutine doesn't cancel the task.
     */
    private suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { continuation ->
        addOnCompleteListener { task ->
            val error = task.exception
            if (error == null) continuation.resume(task.result) else continuation.resumeWithException(error)
        }
    }

    companion object {
        private const val PLAY_STORE_PACKAGE = "com.android.vending"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: UpdateChecker? = null

        fun init(context: Context) {
            // Keeps only the application context, so no activity is held; a later init replaces
            // the instance.
            instance = UpdateChecker(context.applicationContext)
        }

        /**
         * Throws IllegalArgumentException if called before init.
         */
        fun get(): UpdateChecker = requireNotNull(instance) { "UpdateChecker is not initialized" }
    }
}
