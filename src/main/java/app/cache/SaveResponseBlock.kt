/*
 * Copies a response body's byte stream into the given file, closing both streams, and returns the
 * number of bytes copied.
 */
package app.cache

import java.io.File
import java.io.FileOutputStream
import okhttp3.ResponseBody

private fun saveResponseBlock(
    body: ResponseBody,
    outputFile: File
): Long {
    return body.byteStream().use { inputStream ->
        FileOutputStream(outputFile).use { outputStream ->
            inputStream.copyTo(outputStream)
        }
    }
}
