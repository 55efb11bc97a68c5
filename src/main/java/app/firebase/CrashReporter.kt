package app.firebase

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shared process-wide state; both flags start false, so nothing is reported until consent is
 * given.
 */
object CrashReporter {
  val events = CompletableDeferred<Unit>()
  val initialized = AtomicBoolean(false)
  val collectionEnabled = AtomicBoolean(false)

  // Reports only once Firebase is initialized and collection is allowed.
  @JvmStatic
  fun recordException(exception: Throwable) {
    // The two flags are read separately, so a concurrent consent change can land between the
    // reads.
    if (initialized.get() && collectionEnabled.get()) {
      FirebaseCrashlytics.getInstance().recordException(exception)
    }
  }

  // Reports only once Firebase is initialized and collection is allowed, as above.
  @JvmStatic
  fun setCustomKey(key: String, value: String) {
    if (initialized.get() && collectionEnabled.get()) {
      FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }
  }
}
