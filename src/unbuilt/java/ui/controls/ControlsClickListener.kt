/*
 * On click, flags the owner as user-clicked before refreshing its controls.
 */
package ui.controls

import android.view.View

internal class ControlsClickListener(private val owner: VideoControls) : View.OnClickListener {

    override fun onClick(view: View) {
        owner.userClicked = true
        owner.refresh()
    }
}
