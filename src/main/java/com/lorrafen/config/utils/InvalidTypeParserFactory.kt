/*
 * Makes Gson parsing tolerant: the usual adapter for each type it is asked for is wrapped, so a
 * value that fails to parse becomes null.
 */
package com.lorrafen.config.utils

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import tracking.AnalyticsPartnerItem
import tracking.ValueType

internal class InvalidTypeParserFactory : TypeAdapterFactory {

    private val trackerLazy: Lazy<AnalyticsPartnerItem> = lazy(ValueType())

    override fun <T : Any?> create(gson: Gson, token: TypeToken<T>?): TypeAdapter<T> {
        // Passing this makes Gson skip this factory, so the delegate is never itself a wrapper.
        val delegate = gson.getDelegateAdapter(this, token)
        return ParseErrorTolerantAdapter(delegate, trackerLazy)
    }
}
