/*
 * Emits one fixed VAST event into the controller's event stream, suspending while that emit call
 * does.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

internal class OnEventEmitter(
    private val controller: DECControllerImpl,
    private val event: VastEvent
) {

    suspend fun emit() {
        controller.events.emit(event)
    }
}
