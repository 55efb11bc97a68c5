/*
 * Holds the JSON media type given to event request bodies.
 */
package app.analytics.ets

import okhttp3.MediaType.Companion.toMediaTypeOrNull

internal object JsonMediaType {
    internal val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
}
