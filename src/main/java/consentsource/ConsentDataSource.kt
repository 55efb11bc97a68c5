package consentsource

import android.content.Context
import androidx.annotation.StringRes

/**
 * The texts of the consent screens.
 */
class ConsentDataSource(private val context: Context) {
    fun getString(@StringRes id: Int): String = context.getString(id)
}
