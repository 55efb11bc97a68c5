package app.firebase

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Applies the consent state to [FirebaseCrashlytics]: Firebase is initialized once consent
 * is given, and Crashlytics collection follows the consent afterwards.
 */
class ConsentCollector(private val context: Context) {
  /**
   * Stores the flag before initializing so a recordException racing this call sees collection
   * allowed as soon as Firebase is up.
   */
  fun onConsentChanged(enabled: Boolean) {
    CrashReporter.collectionEnabled.set(enabled)
    if (enabled && !CrashReporter.initialized.get()) {
      FirebaseApp.initializeApp(context)
      // Set only after initializeApp returns, so a failing initialization leaves the flag false
      // and the next enable retries.
      CrashReporter.initialized.set(true)
      CrashReporter.events.complete(Unit)
    }
    // Skipped while uninitialized, since FirebaseCrashlytics.getInstance needs an initialized
    // FirebaseApp.
    if (CrashReporter.initialized.get()) {
      FirebaseCrashlytics.getInstance()
        .setCrashlyticsCollectionEnabled(enabled)
    }
  }
}
