/*
 * Context helpers for the locale's language tag and the debuggable flag, plus an InputStream
 * extension that reads a whole stream as text.
 */
package app.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import java.io.InputStream

object ContextUtils {
    /**
     * The language of the app's current locale as a language tag, such as "de-AT".
     */
    fun getLanguage(context: Context): String = context.resources.configuration.locales[0].toLanguageTag()

    /**
     * A debuggable build talks to the test servers.
     */
    fun isTestEnvironment(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}

/**
 * Reads as UTF-8, and use closes the stream even when the read throws.
 */
fun InputStream.readString(): String = bufferedReader().use { it.readText() }
