/*
 * Gives the configuration's locale list as language tags, and a not-null-or-empty check whose
 * contract lets the compiler treat the string as non-null after true.
 */
package utils

import android.content.Context
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

object Locales {
    /**
     * The user's locales in their order of preference, as comma-separated language tags.
     */
    fun localeList(context: Context): String = context.resources.configuration.locales.toLanguageTags()
}

@OptIn(ExperimentalContracts::class)
fun String?.isNotNullOrEmpty(): Boolean {
    contract { returns(true) implies (this@isNotNullOrEmpty != null) }
    return !isNullOrEmpty()
}
