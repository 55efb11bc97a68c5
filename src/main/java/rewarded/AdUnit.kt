/*
 * Declares what a full-screen ad unit exposes: its current impression data, three event streams
 * and a show call.
 */
package rewarded

import impression.ImpressionData
import impression.ImpressionId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * A full-screen ad format as the ads SDK runs it: the ad on screen, its load cycles, its ads'
 * state codes and impressions, and its show.
 */
internal interface AdUnit {

    val adInfo: ImpressionData?

    fun observeLoadState(): Flow<ImpressionId>

    fun observeCallbacks(): Flow<Int>

    /**
     * A SharedFlow, so several collectors share the one impression stream.
     */
    fun observeImpressions(): SharedFlow<ImpressionData>

    fun show(placement: String): Boolean
}
