/*
 * Resolves string resources through the held Context, as plain text, styled text, or formatted
 * with arguments.
 */
package consentsource

import android.content.Context
import androidx.annotation.StringRes

/**
 * The texts of the consent screens.
 */
class ConsentDataSource(private val context: Context) {
    fun getString(@StringRes id: Int): String = context.getString(id)

    /**
     * The text with its styles and links.
     */
    fun getText(@StringRes id: Int): CharSequence = context.getText(id)

    /**
     * The arguments fill the resource's placeholders in order, as Context.getString does.
     */
    fun format(@StringRes id: Int, vararg args: Any): String = context.getString(id, *args)
}
