/*
 * Exception carrying a numeric code alongside its required message.
 */
package config.web

data class ConfigRequestException(val code: Int, override val message: String) : Exception()
