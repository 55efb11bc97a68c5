/*
 * Fixed EventInfoConfigSource over a map built by parseCsv, which it returns as the same
 * reference.
 */
package analytics.csv

import eventinfo.EventInfo

internal class LoadedEventInfoConfig(
    private val events: Map<String, EventInfo>,
) : EventInfoConfigSource {

    override fun getEventInfos(): Map<String, EventInfo> = events
}
