/*
 * Pairs a body with its etag. ConfigNotModified is an object and carries no data.
 */
package payload

/**
 * A config server's answer with a body: the body and the etag that names its version.
 */
class ConfigPayload(payloadBody: String, val eTag: String) {
    val body: String = payloadBody
}

/**
 * The config server's answer that the config it has is the one of the etag sent (HTTP 304).
 */
object ConfigNotModified
