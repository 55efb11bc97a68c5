/*
 * Wraps an ActivityState; each property reads the wrapped state on every access, so it shows later
 * changes. Data class equality compares the state object and the source.
 */
package com.adjust.sdk

import app.adjust.AdjustState

/**
 * The Adjust SDK's activity state as [AdjustState]; in the SDK's package to read the state's fields.
 */
data class AdjustSessionInfoImpl(
    val activityState: ActivityState,
    override val source: AdjustState.AdjustSource,
) : AdjustState {
    override val sessionCount: Int get() = activityState.sessionCount
    val adId: String? get() = activityState.adid
    val timeSpentSeconds: Long get() = activityState.timeSpent
}
