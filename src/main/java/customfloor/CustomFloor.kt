/*
 * Value type for one impression's floor. onEvent adds the price under custom_floor only when
 * floors are enabled, writing -1.0 when there is no price. DISABLED stands for no price, floors
 * off, and not custom.
 */
package customfloor

import adprice.Price
import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * The custom floor that one impression loads at: its price ([info], null when the floors are
 * spent), whether custom floors are on, and whether the price is one of the configured floors.
 */
data class CustomFloor(val info: Price?, val enabled: Boolean, val custom: Boolean) {

    fun onEvent(event: AnalyticsEvent.EventBuilder) {
        if (enabled) event.param(info?.value ?: -1.0, "custom_floor")
    }

    companion object {
        val DISABLED = CustomFloor(null, false, false)
    }
}
