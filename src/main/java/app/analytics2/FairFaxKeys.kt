/*
 * Holds an API key and an HMAC key together as one value.
 */
package app.analytics2

data class FairFaxKeys(
    val apiKey: String,
    val hmacKey: String,
)
