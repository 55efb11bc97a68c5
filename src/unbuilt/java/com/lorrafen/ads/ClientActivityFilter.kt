/*
 * Forwards an activity only when AdActivityUtils.isIgnored returns false for it and it is not
 * finishing; both checks must pass.
 */
package com.lorrafen.ads

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

internal class ClientActivityFilter(
    private val collector: FlowCollector<Activity>
) : FlowCollector<Activity> {

    override suspend fun emit(value: Activity) {
        if (!AdActivityUtils.isIgnored(value) && !value.isFinishing) {
            collector.emit(value)
        }
    }
}
