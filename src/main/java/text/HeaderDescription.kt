/*
 * Holds a string resource id and resolves it to styled text through the consent data source.
 */
package text

import androidx.annotation.StringRes
import consentsource.ConsentDataSource

/**
 * The description of a partners list section: a text with links.
 */
data class HeaderDescription(@StringRes val textId: Int) {
    fun resolve(resources: ConsentDataSource): CharSequence = resources.getText(textId)
}
