package com.lorrafen.ads

import activitytracking.ActivityTracker
import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The resumed activity: at once when one is resumed, else as soon as one resumes.
 */
fun ActivityTracker.resumedActivity(): Flow<Activity> = resumed.filterNotNull()
