/*
 * Room data-access interface for the events table, covering inserts, batch reads and deletes of
 * rows with immediate_event = 0, resetting that flag, lookup and update by id, pruning by age and
 * a live count.
 */
package fairfax.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface EventDao {

    @Insert
    suspend fun insertEvent(event: EventEntity)

    /**
     * There is no ORDER BY, so SQLite decides which unflagged rows fill the batchSize limit.
     */
    @Query("SELECT * FROM events WHERE immediate_event = 0 LIMIT :batchSize")
    suspend fun getBatch(batchSize: Int): List<EventEntity>

    @Delete
    suspend fun deleteEvents(events: List<EventEntity>)

    @Delete
    suspend fun deleteEvent(event: EventEntity)

    /**
     * This puts flagged rows back into the set that getBatch and getEventCount read.
     */
    @Query("UPDATE events SET immediate_event = 0 WHERE immediate_event = 1")
    suspend fun clearImmediateFlags()

    @Query("SELECT * FROM events WHERE id = :eventId")
    suspend fun getById(eventId: Long): EventEntity?

    @Update
    suspend fun updateEvent(event: EventEntity)

    /**
     * The comparison is strict, so a row whose time equals timestamp is kept.
     */
    @Query("DELETE FROM events WHERE time < :timestamp")
    suspend fun deleteOlderThan(timestamp: Long)

    /**
     * Room re-emits the count whenever the events table changes.
     */
    @Query("SELECT COUNT(*) FROM events WHERE immediate_event = 0")
    fun getEventCount(): Flow<Long>

    @Query("DELETE FROM events")
    suspend fun deleteAll()
}
