package fcmlog

import log.LogSettings
import java.util.logging.Level

/**
 * Log of the FCM module; a message is built only when its level is logged.
 */
object FcmLog : LogSettings("Fcm", "com.lorrafen.fcm") {
    fun d(message: () -> String) = logger.log(Level.FINE, message)

    fun i(message: () -> String) = logger.log(Level.INFO, message)
}
