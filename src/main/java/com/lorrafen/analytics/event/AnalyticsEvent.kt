package com.lorrafen.analytics.event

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

        fun build(): AnalyticsEvent = AnalyticsEvent(name, Bundle(bundle))
    }

    override fun toString(): String =
        "$name " + params.keySet().sorted().joinToString(", ", "{", "}") { "$it=${params.get(it)}" }
}
