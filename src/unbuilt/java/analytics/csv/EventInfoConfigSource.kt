/*
 * Read-only source of event infos keyed by event name, through which the repository answers
 * queries.
 */
package analytics.csv

import eventinfo.EventInfo

internal interface EventInfoConfigSource {

    fun getEventInfos(): Map<String, EventInfo>
}
