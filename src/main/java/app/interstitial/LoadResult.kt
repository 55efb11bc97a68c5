/*
 * Tells the caller of a load whether any cycle started or, if none did, which impression failed.
 */
package app.interstitial

import impression.ImpressionId

/**
 * Whether a load could start; a failed one names the impression that it was for.
 */
internal sealed class LoadResult {
    object Started : LoadResult()

    class Failed(val impressionId: ImpressionId) : LoadResult()
}
