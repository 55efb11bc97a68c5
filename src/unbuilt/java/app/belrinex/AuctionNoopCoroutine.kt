/*
 * Always returns true, so the takeWhile that uses it never ends the flow.
 */
package app.belrinex

import ads.Ad
import app.dalvavel.AttemptResult

internal class AuctionNoopCoroutine {

    suspend operator fun invoke(
        result: AttemptResult<Ad>
    ): Boolean {
        return true
    }
}
