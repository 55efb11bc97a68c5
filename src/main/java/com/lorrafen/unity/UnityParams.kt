/*
 * Read-only access to Unity's JSON parameters, and parse is the only way to create one. The
 * getters throw JSONException for a missing key or a value of the wrong type.
 */
package com.lorrafen.unity

import org.json.JSONException
import org.json.JSONObject

/**
 * Parameters that Unity passes as a JSON object.
 */
class UnityParams private constructor(private val json: JSONObject) {

    fun has(key: String): Boolean = json.has(key)

    fun getBoolean(key: String): Boolean = json.getBoolean(key)

    fun getInt(key: String): Int = json.getInt(key)

    fun getString(key: String): String = json.getString(key)

    /**
     * Builds the list by index. A non-string element is read as its text, so 3 becomes "3".
     */
    fun getStringArray(key: String): List<String> =
        json.getJSONArray(key).let { array -> List(array.length()) { array.getString(it) } }

    companion object {
        /**
         * Throws IllegalArgumentException with [error] as its message when [params] is no JSON
         * object.
         */
        @JvmStatic
        fun parse(params: String, error: String): UnityParams = try {
            UnityParams(JSONObject(params))
        } catch (e: JSONException) {
            // The JSONException is kept as the cause.
            throw IllegalArgumentException(error, e)
        }
    }
}
