/*
 * Launches a ClickCoroutine on the controller state's scope and dispatcher only for successful
 * load results, then notifies the action listener in either case.
 */
package jaldanex

import app.callbacks.LoadResult
import app.concurrency.CoroutineLauncher
import app.control.ResultCallback

class ResultHandler(
    val adController: AdController,
    val placementAdId: String
) : ResultCallback<LoadResult> {
    override fun execute(input: LoadResult) {
        if(input.success) {
            adController.state.let {
                CoroutineLauncher.launch(
                    it.scope,
                    it.coroutineDispatchers.dispatcher,
                    null,
                    ClickCoroutine(adController, placementAdId, null, input),
                    2
                )
            }
        }
        // Runs without waiting for the launched coroutine, and does nothing when no action
        // listener is set.
        adController.actionListener?.onFinish()
    }
}
