/*
 * Depending on b, either filters pointer types for the DragGestureNode in c or parses an OkHttp
 * Response into a map. The parsing path reads the body once as a string and takes its consent_ads
 * JSON object. It copies that object's entries into a map, and throws on an unsuccessful status or
 * an unparsable body.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.input.pointer.PointerType
import okhttp3.Response
import org.json.JSONObject

class e1_2(
    @JvmField val c: Any?,
    @JvmField val b: Int
) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        return when (b) {
            0 -> DragGestureNode.a(c as DragGestureNode, input as PointerType)
            else -> {
                val response = input as Response
                if (response.isSuccessful) {
                    val bodyString = response.body?.string() ?: ""
                    try {
                        val json = JSONObject(bodyString)
                        val consentAds = json.getJSONObject("consent_ads")
                        // A LinkedHashMap keeps the keys in the order the JSON object yields them.
                        val map = LinkedHashMap<String, Any?>()
                        for (key in consentAds.keys()) {
                            map[key] = consentAds.get(key)
                        }
                        map
                    } catch (e: Exception) {
                        // Any failure inside the try, including a missing consent_ads key, is
                        // reported as one exception that carries the raw body text.
                        throw Exception("Response (Invalid JSON): $bodyString")
                    }
                } else {
                    // isSuccessful covers codes 200 to 299. Any other code, such as 404, throws
                    // with that code and its message.
                    throw Exception("Response{code=${response.code}, message=${response.message}}")
                }
            }
        }
    }
}
