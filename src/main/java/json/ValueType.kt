/*
 * Classes JSON primitives into the three value types that config triggers compare.
 */
package json

import com.google.gson.JsonElement

/**
 * The type of a JSON value that the config's triggers take.
 */
enum class ValueType { INT, DOUBLE, STRING }

/**
 * A whole number is an INT, another number a DOUBLE, a string a STRING; anything else is null.
 */
val JsonElement.valueType: ValueType?
    get() {
        // Objects, arrays and JSON null have no type.
        if (!isJsonPrimitive) return null
        val primitive = asJsonPrimitive
        return when {
            primitive.isString -> ValueType.STRING
            // Booleans are left without a type.
            !primitive.isNumber -> null
            // Goes by the number's text: "3" is an INT, while "3.0" and "1e3" are DOUBLEs.
            primitive.asString.any { it == '.' || it == 'e' || it == 'E' } -> ValueType.DOUBLE
            else -> ValueType.INT
        }
    }
