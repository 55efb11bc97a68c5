/*
 * Makes a toolbar title shrink uniformly to fit instead of scrolling horizontally; if the toolbar
 * has not finished layout, a layout listener is registered instead.
 */
package ui2

import android.annotation.SuppressLint
import androidx.core.widget.TextViewCompat
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.internal.ToolbarUtils

/**
 * Suppressed because ToolbarUtils is restricted to the Material library.
 */
@SuppressLint("RestrictedApi")
fun MaterialToolbar.applyTitleStyle() {
    if (isLaidOut && !isLayoutRequested) {
        ToolbarUtils.getTitleTextView(this)?.apply {
            setHorizontallyScrolling(false)
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                this,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
            )
        }
    } else {
        addOnLayoutChangeListener(ToolbarLayoutListener(this))
    }
}
