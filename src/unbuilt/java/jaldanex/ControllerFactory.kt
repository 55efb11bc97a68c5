/*
 * Builds a new ControllerImpl on each call from the ad controller's current owner, context and
 * helper value, plus the fixed phase.
 */
package jaldanex

import app.control.ControllerImpl
import app.model.TransitionParams

class ControllerFactory(
    val adController: AdController,
    val phase: TransitionParams
) : () -> ControllerImpl {
    override fun invoke() = ControllerImpl(
        adController.adOwner,
        adController.applicationContext,
        adController.helper.value,
        phase
    )
}
