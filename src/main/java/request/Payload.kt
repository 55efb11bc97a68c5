/*
 * Lets each part write its own fields into one shared request body.
 */
package request

import com.google.gson.JsonObject

/**
 * A part of a request's JSON body.
 */
internal interface Payload {
    fun fillPayload(json: JsonObject)
}
