/*
 * A Runnable that hides the owner's controls whenever it is run.
 */
package ui.controls

internal class ControlsHider(private val owner: VideoControls) : Runnable {

    override fun run() {
        owner.hideControls()
    }
}
