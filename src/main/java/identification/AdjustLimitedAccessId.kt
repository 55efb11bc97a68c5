/*
 * Supplies the Adjust advertising id to the limited-access base class, whose retry loop calls
 * getId repeatedly. Each call first checks whether access was refused, then asks the Adjust SDK
 * whether it is enabled. If it is not, private SDK state is read by reflection: a GDPR-forgotten
 * user gets the default id and gdprForgottenFlow turns true, while any other disabled state throws
 * so the caller retries.
 */
package identification

import adjust.AdidReadCallback
import android.app.Application
import android.content.Context
import app.task.ContinuationListener
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.ActivityState
import com.adjust.sdk.Adjust
import java.lang.ref.WeakReference
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import retry.RetryHelper

/**
 *  Class to fetch limited AdId from Adjust
 */
internal class AdjustLimitedAccessId(application: Application) : BaseLimitedAccessId("AdjustId") {

    /**
     * Held weakly, so getId must handle the referent being gone.
     */
    private val contextRef = WeakReference<Context>(application)

    private val gdprForgotten = MutableStateFlow(false)
    val gdprForgottenFlow: StateFlow<Boolean> = gdprForgotten.asStateFlow()
    /**
     * Cached after the first reflective lookup that casts successfully; while it stays null the
     * lookup repeats on each disabled call.
     */
    private var activityHandler: ActivityHandler? = null

    override suspend fun getId(): String {
        // Blocks only once setAccessible has set warned and access is currently off.
        if (warned.get() && !accessibleFlag.get()) {
            if (LOGGER.isEnabled) {
                LOGGER.logger.log(Level.FINE, "$tag access blocked, using empty id")
            }
            return defaultId
        }

        val context = contextRef.get()
            ?: throw RuntimeException("Missed Context")

        // Retried with delays of 1, 2 and 5 seconds; a null or false result counts as disabled
        // below.
        val enabledResult = RetryHelper.retry(
            delaysSec = longArrayOf(1, 2, 5),
            logEnabled = true
        ) {
            suspendCancellableCoroutine {
                Adjust.isEnabled(context, ContinuationListener(it))
            }
        }

        if (enabledResult != true) // Adjust reports disabled: check whether the user was GDPR-forgotten
        {
            if (activityHandler == null) {
                with(Adjust.getDefaultInstance()) {
                    val activityField = this::class.java.getDeclaredField("activityHandler")
                    activityField.isAccessible = true
                    activityHandler = activityField.get(this) as? ActivityHandler
                }
            }

            // A missing handler or any reflection failure counts as not forgotten, which leads to
            // the not-ready throw.
            val isForgotten = activityHandler?.run {
                try {
                    val gdprField = ActivityState::class.java.getDeclaredField("isGdprForgotten")
                    gdprField.isAccessible = true
                    gdprField.getBoolean(activityState)
                } catch (e: Exception) {
                    false
                }
            } ?: false

            if (isForgotten) {
                // Only ever set to true; nothing here resets it.
                gdprForgotten.value = true
                if (LOGGER.isEnabled) {
                    LOGGER.logger.log(
                        Level.CONFIG,
                        "$tag: isGdprForgotten state detected, returning empty id"
                    )
                }
                return defaultId
            }

            throw Throwable("$tag not ready: adjust is not enabled")
        }

        // A null or empty adid throws, so the base retry loop tries again later.
        return  suspendCancellableCoroutine <String?>{
            Adjust.getAdid(AdidReadCallback(continuation = it))
        }?.takeIf(String::isNotEmpty) ?: throw Throwable("$tag not ready")
    }
}
