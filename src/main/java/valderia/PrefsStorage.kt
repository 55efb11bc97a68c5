/*
 * Keeps string pairs in a map that load fills from a properties file in the files directory and
 * save writes back whole.
 */
package valderia

import android.content.Context
import java.io.File
import java.util.Properties

/**
 * Text values in a file of their own, written at once on [save] so that they outlast a process
 * that is killed right after.
 */
internal class PrefsStorage(context: Context) {

    private val file = File(context.filesDir, "valderia_stats.properties")

    val values = mutableMapOf<String, String>()

    /**
     * Replaces [values] with what the file holds.
     */
    fun load() {
        // Cleared first, so a missing file yields an empty map, not stale entries.
        values.clear()
        if (file.exists()) {
            val properties = Properties()
            file.inputStream().use { properties.load(it) }
            properties.stringPropertyNames().forEach { values[it] = properties.getProperty(it) }
        }
    }

    fun save() {
        val properties = Properties()
        properties.putAll(values)
        // Each save rewrites the whole file.
        file.outputStream().use { properties.store(it, null) }
    }
}
