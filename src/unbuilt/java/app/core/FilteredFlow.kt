package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

// Lets values through only while the forced counter is off.
internal fun Flow<Int>.filterWhenNotForced(tracker: StabilityTrackerImpl): Flow<Int> =
    filter { !tracker.enabledForceCounter }
