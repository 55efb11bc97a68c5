/*
 * Decodes a file into a bitmap, yielding null rather than throwing for missing, empty or
 * undecodable files.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.storage.isExisting
import java.io.File

internal fun decodeFileBitmap(
    file: File?,
    options: BitmapFactory.Options,
): Bitmap? {
    return if (file != null && file.isExisting() && file.length() > 0) {
        // Any exception from decoding becomes null.
        runCatching {
            BitmapFactory.decodeFile(file.path, options)
        }.getOrNull()
    } else {
        null
    }
}
