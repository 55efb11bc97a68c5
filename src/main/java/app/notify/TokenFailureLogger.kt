/*
 * Logs token-fetch failures as warnings with the exception message, but only while FcmLog is
 * enabled.
 */
package app.notify

import com.google.android.gms.tasks.OnFailureListener
import fcmlog.FcmLog
import java.util.logging.Level

class TokenFailureLogger : OnFailureListener {

    override fun onFailure(exception: Exception) {
        if (!FcmLog.enabled) {
            return
        }
        FcmLog.logger.log(Level.WARNING, "Fetching token failed: ${exception.message}")
    }
}
