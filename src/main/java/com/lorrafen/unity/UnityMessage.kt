/*
 * Builds a JSON message through chained put calls and passes its text to UnityMessageSender.
 */
package com.lorrafen.unity

import org.json.JSONObject

/**
 * A message to Unity: a name and the parameters put into it, sent as a JSON object.
 */
open class UnityMessage(private val name: String) {

    private val params = JSONObject()

    fun put(key: String, value: Any?): UnityMessage {
        // wrap turns collections, arrays and maps into JSON types before they are stored.
        params.put(key, JSONObject.wrap(value))
        return this
    }

    fun send() {
        UnityMessageSender.send(name, params.toString())
    }
}
