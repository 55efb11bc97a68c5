/*
 * Adapts EventStorageDao to the EventStorage interface by turning AnalyticsEvent values into
 * EventRow rows on write and back on read; window bounds are computed as now minus a number of
 * days.
 */
package fairfax.repository

import analytics.ets.storage.AnalyticsEvent
import analytics.ets.storage.EventRow
import analytics.ets.storage.EventStorage
import analytics.ets.storage.EventStorageDao
import fairfax.mapper.EventMapper
import kotlinx.coroutines.flow.Flow

class FairFaxEventsRepositoryImpl(
    private val dao: EventStorageDao,
    mapper: EventMapper,
) : EventStorage {

    override suspend fun loadRecords(): List<EventRow> = dao.loadRecords()
    /**
     * Name, timestamp and payload are copied one-to-one, and id is passed as 0L.
     */
    override suspend fun storeEvent(event: AnalyticsEvent) = dao.insert(
        EventRow(
            id = 0L,
            createdAt = event.timestamp,
            eventName = event.name,
            payload = event.payload
        )
    )
    override suspend fun queryPage(pageDays: Int): Flow<Unit?> {
        // For example, pageDays = 7 subtracts 7 × 86,400,000 = 604,800,000 ms from the current
        // time.
        val maxTimestamp = System.currentTimeMillis() - pageDays * 24 * 60 * 60 * 1000L
        return dao.getSince(since = maxTimestamp)
    }
    suspend fun getBatch(pageDays: Int, maxDays: Int): List<AnalyticsEvent> {
        // maxDays sets the cutoff, while pageDays goes to the DAO unchanged.
        val timestampBoundary = System.currentTimeMillis() - maxDays * 24 * 60 * 60 * 1000L
        // Each row keeps its id, so the returned events can be matched back to stored rows.
        return dao.getSinceBatch(
            since = timestampBoundary,
            pageDays = pageDays,
        ).map { eventRow ->
            AnalyticsEvent(
                id = eventRow.id,
                name = eventRow.eventName,
                timestamp = eventRow.createdAt,
                payload = eventRow.payload
            )
        }
    }
}
