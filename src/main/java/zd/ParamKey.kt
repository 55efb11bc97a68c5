/*
 * Forwards parameters to Adjust's global callback parameters. setParam takes the value before the
 * key and swaps them for Adjust, and clearParam removes all global callback parameters.
 */
package zd

import com.adjust.sdk.Adjust

/**
 * The analytics services that take parameters sent with each session's events.
 */
enum class AnalyticsService { ADJUST }

/**
 * Sets the parameters that [service] sends with each session's events.
 */
class ParamKey(private val service: AnalyticsService) {

    fun setParam(value: String, key: String) {
        when (service) {
            AnalyticsService.ADJUST -> Adjust.addGlobalCallbackParameter(key, value)
        }
    }

    fun clearParam() {
        when (service) {
            AnalyticsService.ADJUST -> Adjust.removeGlobalCallbackParameters()
        }
    }
}
