/*
 * Converts a config to its extended params' string form, or "{}" when the config or its params are
 * null.
 */
package app.serialization

import app.config2.ConfigDto
import config4.ConfigConverter

class StringSerializer : ConfigConverter<String> {
    override fun convert(model: ConfigDto?): String {
        if (model?.extendedParams == null) return "{}"
        return model.extendedParams.toString()
    }
}
