/*
 * Models the outcomes of stopping a mediator. Error and Timeout both implement MediatorStopError,
 * so a caller can read the exception without telling the two apart.
 */
package mediatorstop

import com.lorrafen.ads.Ad
import mediation.MediatorResult

/**
 * What stopping a mediator gave: nothing was in flight (or it was dropped), a result that had
 * arrived, or why no result can be had now.
 */
sealed class MediatorStopResult<out A : Ad> {

    /**
     * A singleton typed with Nothing, so it fits a stop result of any ad type.
     */
    object Idle : MediatorStopResult<Nothing>()

    class Loaded<A : Ad>(val result: MediatorResult<A>) : MediatorStopResult<A>()

    class Error(override val exception: Exception) : MediatorStopResult<Nothing>(), MediatorStopError

    class Timeout(override val exception: Exception) : MediatorStopResult<Nothing>(), MediatorStopError
}

interface MediatorStopError {
    val exception: Exception
}
