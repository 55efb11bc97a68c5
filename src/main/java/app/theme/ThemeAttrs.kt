/*
 * Reads a boolean flag from a context's theme with a TypedValue lookup.
 */
package app.theme

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/**
 * Reads attributes of a context's theme.
 */
object ThemeAttrs {

    /**
     * The boolean that the theme gives [attr]; false when it gives none.
     */
    fun resolveBoolean(context: Context, @AttrRes attr: Int): Boolean {
        val value = TypedValue()
        // resolveRefs true follows references to the final value. The result is false when the
        // attribute is missing, is not a boolean, or is false.
        return context.theme.resolveAttribute(attr, value, true) &&
            value.type == TypedValue.TYPE_INT_BOOLEAN && value.data != 0
    }
}
