package app.belrinex

import com.lorrafen.ads.Ad
import com.lorrafen.ads.AdType
import app.dalvavel.BidAdapter
import app.dalvavel.BidParams
import java.util.concurrent.atomic.AtomicInteger

internal class DalvaVelPriority<AdapterT, AdT>(
    val name: AdType,
    dalvaVelAdapters: Set<AdapterT>
) where
    AdT : Ad,
    AdapterT : BidAdapter<*, *> {

    val currentPriority = AtomicInteger(0)
    val maxPriorityLeft: AtomicInteger = AtomicInteger(0)
    // Null when there are no enabled adapters or all share one priority, which turns off the early
    // priority stop.
    val nextPriority: Int?

    init {
        val priorities = dalvaVelAdapters
            .filter { it.isEnabled }
            .map { it.priority }

        // The top priority is only tracked when the enabled adapters differ in priority.
        val max = priorities.maxOrNull()
        // Example: priorities 1, 3, 3 give nextPriority 3; priorities 2, 2 give null.
        nextPriority = if (max != null && priorities.isNotEmpty() && priorities.any { it != max }) {
            max
        } else null
    }
}

/**
 * The priorities of one auction, whatever its adapters and ads.
 */
internal typealias DalvaVelPriorityState = DalvaVelPriority<*, *>
