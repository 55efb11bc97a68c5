/*
 * Pads a toolbar by the status bar height through a window insets listener.
 */
package toolbar

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.google.android.material.appbar.MaterialToolbar

/**
 * Keeps a toolbar below the status bar when the screen draws behind it.
 */
object ToolbarInsets {
    fun apply(toolbar: MaterialToolbar) {
        // The padding is captured once, so each insets pass adds to the original value instead of
        // piling up.
        val top = toolbar.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { view, insets ->
            view.updatePadding(top = top + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            // The insets are returned unconsumed, so the view's children still receive them.
            insets
        }
    }
}
