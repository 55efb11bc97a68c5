/*
 * Resolves a theme attribute to a style resource and reads that style's isLightTheme flag,
 * inverting it so that false there gives true here.
 */
package utils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/**
 * Reads the style that a theme attribute names, such as the splash theme.
 */
object ThemeResolver {

    /**
     * Whether the style that [themeAttr] names in the context's theme is dark, so that the system
     * bars get light icons; null when the theme names no style there or the style does not say.
     */
    fun resolve(context: Context, @AttrRes themeAttr: Int): Boolean? {
        val value = TypedValue()
        // With resolveRefs true, references are followed; a false return or a zero resourceId
        // leaves no style to read.
        if (!context.theme.resolveAttribute(themeAttr, value, true) || value.resourceId == 0) {
            return null
        }
        val attrs = context.obtainStyledAttributes(
            value.resourceId,
            intArrayOf(androidx.appcompat.R.attr.isLightTheme)
        )
        try {
            return if (attrs.hasValue(0)) !attrs.getBoolean(0, true) else null
        } finally {
            // The typed array is recycled even when reading it throws.
            attrs.recycle()
        }
    }
}
