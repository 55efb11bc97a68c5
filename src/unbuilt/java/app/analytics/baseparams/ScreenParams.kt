/*
 * Writes the activity tracker's current screen under screen, falling back to "undefined", so the
 * key is always set.
 */
package app.analytics.baseparams

import activities.ActivityTracker
import android.os.Bundle
import paramsapi.BaseParamsProvider

class ScreenParams(
    private val activityTracker: ActivityTracker
) : BaseParamsProvider {

    override suspend fun append(bundle: Bundle) {
        val screen = activityTracker.getScreen() ?: "undefined"
        bundle.putString("screen", screen)
    }
}
