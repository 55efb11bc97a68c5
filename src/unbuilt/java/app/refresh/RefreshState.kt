package app.refresh

import app.adnetwork.BannerNetwork
import app.rate.ValueType

internal class RefreshState {
    lateinit var current: ValueType
    lateinit var strategies: List<ValueType>
    var elapsed: Int = 0

    fun selectStrategy() {
        // the last strategy whose threshold has been reached; throws if there is none
        val strategy = strategies.last { it.threshold() <= elapsed }
        // Only a real change is assigned and logged; reselecting the same strategy is a no-op.
        if (current != strategy) {
            current = strategy
            val log = BannerNetwork.logSettings
            if (log.enabled) log.logger.fine("[RefreshRate] strategy changed to: $strategy")
        }
    }
}
