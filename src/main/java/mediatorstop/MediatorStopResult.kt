package mediatorstop

import mediation.MediatorResult

/**
 * What stopping a mediator gave: nothing was in flight (or it was dropped), a result that had
 * arrived, or why no result can be had now.
 */
sealed class MediatorStopResult {

    object Idle : MediatorStopResult()

    class Loaded(val result: MediatorResult) : MediatorStopResult()

    class Error(override val exception: Exception) : MediatorStopResult(), MediatorStopError

    class Timeout(override val exception: Exception) : MediatorStopResult(), MediatorStopError
}

interface MediatorStopError {
    val exception: Exception
}
