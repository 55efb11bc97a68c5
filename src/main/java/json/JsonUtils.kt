/*
 * Reads optional text values from Gson objects, treating an absent key and JSON null alike.
 */
package json

import com.google.gson.JsonObject

object JsonUtils {

    /**
     * The text under [key], or null when the key is absent or holds JSON null.
     */
    fun getString(json: JsonObject, key: String): String? =
        json.get(key)?.takeUnless { it.isJsonNull }?.asString
}
