/*
 * Deletes a file or directory tree depth-first; a null or missing file counts as success, and
 * exceptions yield false.
 */
package app.storage

import java.io.File

fun File.isExisting() = runCatching { exists() }.getOrDefault(false)

fun deleteRecursively(file: File?): Boolean {
    if (file == null || !file.isExisting()) return true
    return runCatching {
        if (file.isDirectory) {
            file.listFiles()?.forEach { deleteRecursively(it) }
        }
        file.delete()
    }.getOrNull() == true
}
