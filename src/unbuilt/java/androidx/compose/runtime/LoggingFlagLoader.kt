/*
 * Runs a no-argument action chosen by kind: kind 0 delegates to ComposerImpl.b, and any other kind
 * reads a system property by reflection and stores its boolean reading on the logger.
 */
package androidx.compose.runtime

import android.text.TextUtils
import com.moloco.sdk.internal.MolocoLogger

/** No-argument function whose [kind] selects the operation run on [target]. */
class LoggingFlagLoader(@JvmField val target: Any?, @JvmField val kind: Int) : Function0<Any?> {
  override fun invoke(): Any? {
    when (kind) {
      0 -> return ComposerImpl.b(target as ComposerImpl)
      else -> {
        val logger = target as MolocoLogger.a_2
        var value: String? = null
        // Reads the system property that switches on internal logging
        val property = try {
          Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java)
            .invoke(null, "debug.moloco.internal_logging") as String
        } catch (e: Exception) {
          // If the reflective lookup fails, value is still null, and parseBoolean(null) gives
          // false.
          logger.a = java.lang.Boolean.parseBoolean(value)
          return Unit
        }
        value = try {
          // An empty or null property becomes null, so only text equal to "true", ignoring case,
          // sets the flag.
          if (!TextUtils.isEmpty(property)) property else null
        } catch (e: Exception) {
          property
        }
        logger.a = java.lang.Boolean.parseBoolean(value)
        return Unit
      }
    }
  }
}
