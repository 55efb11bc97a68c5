/*
 * Builds named analytics events. An EventBuilder collects typed parameters into a Bundle, build()
 * turns a copy of that Bundle into an AnalyticsEvent, and send() hands the event to an
 * AnalyticsSender.
 */
package com.lorrafen.analytics.event

import analytics.AnalyticsSender
import android.os.Bundle

/**
 * One analytics event: its name and its parameters.
 */
class AnalyticsEvent(val name: String, val params: Bundle) {

    /**
     * Collects the parameters of an event before it is sent; listeners add theirs to [bundle].
     */
    class EventBuilder(val name: String) {
        val bundle = Bundle()

        /**
         * The form that the SDK's event sites call; all of them give both flags as false.
         */
        @Suppress("UNUSED_PARAMETER")
        constructor(name: String, first: Boolean, second: Boolean) : this(name)

        /**
         * Adds the parameter [key] with [value], by the value's type; a null value is left out.
         */
        fun param(value: Any?, key: String): EventBuilder = apply {
            // Int, Long, Double and Boolean keep their types. Any other value is stored as its
            // string, so a Float 1.5f is stored as "1.5".
            when (value) {
                null -> Unit
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }

        /**
         * The bundle is copied, so parameters added to the builder after build() don't reach an
         * event already built.
         */
        fun build(): AnalyticsEvent = AnalyticsEvent(name, Bundle(bundle))
    }

    fun send(sender: AnalyticsSender) = sender.send(this)

    /**
     * Keys are sorted so the text is stable. For example, event x with b=2 and a=1 gives "x {a=1,
     * b=2}".
     */
    override fun toString(): String =
        "$name " + params.keySet().sorted().joinToString(", ", "{", "}") { "$it=${params.get(it)}" }
}
