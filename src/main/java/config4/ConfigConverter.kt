/*
 * Declares a single-method converter that turns a possibly null ConfigDto into a nullable T.
 */
package config4

import app.config2.ConfigDto

fun interface ConfigConverter<T> {

    fun convert(configDto: ConfigDto?): T?
}
