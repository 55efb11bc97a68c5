/*
 * Outcome of a start: Started carries the new impression's id, and Failed carries nothing.
 */
package cycle

import impression.ImpressionId

sealed class StartResult {
    class Started(val impressionId: ImpressionId) : StartResult()

    object Failed : StartResult()
}
