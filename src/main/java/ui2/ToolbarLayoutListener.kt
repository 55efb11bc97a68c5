/*
 * A layout listener that removes itself on its first callback and then applies the title style.
 */
package ui2

import android.view.View
import com.google.android.material.appbar.MaterialToolbar

/**
 * Styles the toolbar's title after its first layout, once.
 */
class ToolbarLayoutListener(private val toolbar: MaterialToolbar) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        // The listener is removed before styling, so any layout that the styling causes doesn't
        // call it again.
        view.removeOnLayoutChangeListener(this)
        toolbar.applyTitleStyle()
    }
}
