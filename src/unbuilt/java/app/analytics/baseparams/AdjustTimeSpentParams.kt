/*
 * Reads the current value of the Adjust state flow without waiting for updates, and writes its
 * time spent in seconds as an int under time_spent.
 */
package app.analytics.baseparams

import app.adjust.AdjustStateSource
import android.os.Bundle
import paramsapi.BaseParamsProvider

internal class AdjustTimeSpentParams(
    private val adjustTracker: AdjustStateSource
) : BaseParamsProvider {

    override suspend fun append(bundle: Bundle) {
        val state = adjustTracker.stateHolder.stateFlow.value
        bundle.putInt("time_spent", state.timeSpentSeconds.toInt())
    }
}
