/*
 * Declares suspending event persistence: storing one AnalyticsEvent for a Long result, loading
 * records, or querying a page sized by limit.
 */
package analytics.ets.storage

import analytics.ets.data.AnalyticsEvent

interface EventStorage {
    suspend fun storeEvent(event: AnalyticsEvent): Long

    suspend fun loadRecords(): List<EventRecord>

    suspend fun queryPage(limit: Int): List<EventRecord>
}
