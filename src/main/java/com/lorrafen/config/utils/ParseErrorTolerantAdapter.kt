/*
 * Wraps a Gson TypeAdapter so that an error while reading one value is contained. The message goes
 * to the tracker, a warning is logged, the rest of that value is skipped, and null is returned in
 * its place, so parsing can go on after it. Writing goes straight to the delegate.
 */
package com.lorrafen.config.utils

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import tracking.AnalyticsPartnerItem
import config.LOGGER
import java.io.IOException
import java.util.logging.Level

internal class ParseErrorTolerantAdapter<T>(
    private val delegate: TypeAdapter<T>,
    private val trackerLazy: Lazy<AnalyticsPartnerItem>,
) : TypeAdapter<T>() {

    @Throws(IOException::class)
    override fun read(input: JsonReader): T? {
        return try {
            delegate.read(input)
        } catch (throwable: Throwable) {
            // The tracker is created here on the first error, and a null message is reported as
            // "unknown".
            trackerLazy.value.logValueType(throwable.message ?: "unknown")
            if (LOGGER.isEnabled) {
                LOGGER.logger.log(Level.WARNING, "Consuming error on config parsing: ${throwable.message}")
            }
            // Without this skip, the unread tokens would be left for whatever reads next. For
            // example, if the delegate throws at an unconsumed [1,2], skipValue reads [, 1, 2 and
            // ], and the reader resumes after the array.
            skipValue(input)
            null
        }
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter?, value: T) {
        delegate.write(out, value)
    }

    private companion object {

        /**
         * Skips Json reader tokens until current object/array/hash map/... stream will not end.
         */
        @Throws(IOException::class)
        fun skipValue(reader: JsonReader) {
            // When hasNext is false, the reader is at a closing bracket or at the end of the
            // document, and nothing is consumed.
            if (reader.hasNext()) {
                when (reader.peek()) {
                    JsonToken.STRING -> reader.nextString()
                    JsonToken.BEGIN_ARRAY -> {
                        reader.beginArray()
                        // Every remaining element inside the container is skipped before endArray.
                        while (reader.hasNext()) {
                            skipValue(reader)
                        }
                        reader.endArray()
                    }
                    JsonToken.BEGIN_OBJECT -> {
                        reader.beginObject()
                        // Each pass peeks NAME, so one call skips a whole name/value pair;
                        // {"a":1,"b":[2]} takes two passes.
                        while (reader.hasNext()) {
                            skipValue(reader)
                        }
                        reader.endObject()
                    }
                    JsonToken.END_ARRAY -> reader.endArray()
                    JsonToken.END_OBJECT -> reader.endObject()
                    // nextString consumes any number, even one too large for long or double,
                    // without a conversion error.
                    JsonToken.NUMBER -> reader.nextString()
                    JsonToken.BOOLEAN -> reader.nextBoolean()
                    // A name alone is not a value, so the value after it is skipped too.
                    JsonToken.NAME -> {
                        reader.nextName()
                        skipValue(reader)
                    }
                    JsonToken.NULL -> reader.nextNull()
                    else -> {}
                }
            }
        }
    }
}
