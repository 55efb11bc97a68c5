/*
 * Declares suspending batch storage: saving a batch from a list of record ids, and inserting one
 * entry per batch and record row, each returning a Long.
 */
package analytics.ets.storage

interface BatchStorage {
    suspend fun saveBatch(recordsIds: List<Long>): Long
    suspend fun insertEntry(batchId: String, recordRowId: Long, rawPayload: String?): Long
}
