/*
 * Groups an app version with its session count and session timestamps and durations.
 */
package app.privacy

import app.version.AppVersion

data class VersionMilestone(
    val version: AppVersion,
    val sessionCount: Int,
    val firstSessionTime: Long,
    val lastSessionTime: Long,
    val currentSessionDuration: Long,
    val lastSessionDuration: Long
)
