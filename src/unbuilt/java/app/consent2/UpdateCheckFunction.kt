/*
 * Suspending callback that logs and then opens the consent UPDATE screen on the current activity
 * from the owner's config provider. The received state value is not used.
 */
package app.consent2

import com.lorrafen.consent2.ui.consent.ConsentActivity
import app.activity.isConsentStarted
import app.consent.ui.ConsentScreen
import app.migrate.ConsentMigrateLog

public class UpdateCheckFunction(private val owner: ConsentManager2) :
    suspend (ConsentFlowState) -> Unit {

    public override suspend fun invoke(p1: ConsentFlowState) {
        ConsentMigrateLog.d { "[ConsentManager][start_check] detected update consent should be shown" }
        val activityTracker = owner.configProvider.activityTracker
        val nonNullActivity = activityTracker.currentActivity()
        // Nothing is launched when no activity is tracked or when isConsentStarted already reports
        // true for it, which avoids a second launch on the same activity.
        if (nonNullActivity != null && !nonNullActivity.isConsentStarted()) {
            ConsentActivity.start(
                nonNullActivity,
                ConsentScreen.UPDATE
            )
        }
    }
}
