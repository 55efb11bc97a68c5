/*
 * Outcome of a show: Success carries the shown impression's data, and Failed carries nothing.
 */
package cycle

import impression.ImpressionData

sealed class ShowResult {
    class Success(val impressionData: ImpressionData) : ShowResult()

    object Failed : ShowResult()
}
