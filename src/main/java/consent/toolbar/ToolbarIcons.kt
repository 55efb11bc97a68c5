/*
 * Extension that reads colorOnSurface from the toolbar's theme and tints both toolbar icons with
 * it.
 */
package consent.toolbar

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.color.MaterialColors

/**
 * Tints the toolbar's navigation and menu icons with the theme's colour for content on surfaces.
 */
fun MaterialToolbar.fixMenuIconColor() {
    val color = MaterialColors.getColor(this, com.google.android.material.R.attr.colorOnSurface)
    // Either icon may be null, and a null icon is skipped.
    navigationIcon?.setTint(color)
    overflowIcon?.setTint(color)
}
