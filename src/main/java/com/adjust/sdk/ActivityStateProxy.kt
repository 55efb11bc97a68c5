/*
 * Exposes a few [ActivityState] fields through getters that read the wrapped object on every
 * access, so later changes to that object show through without building a new proxy.
 */
package com.adjust.sdk

/**
 * Read-only view over selected fields of an [ActivityState].
 */
class ActivityStateProxy constructor(private val activityState: ActivityState) {

    val lastInterval: Long
        get() = activityState.lastInterval

    val sessionCount: Int
        get() = activityState.sessionCount

    val sessionLength: Long
        get() = activityState.sessionLength

    val subSessionCount: Int
        get() = activityState.subsessionCount

    /**
     * Divides by 1000 and rounds to the nearest whole number, so 1499 gives 1 and 1500 gives 2.
     */
    val timeSpentSeconds: Long
        get() = (activityState.timeSpent + 500) / 1000

    val uuid: String
        get() = activityState.uuid
}
