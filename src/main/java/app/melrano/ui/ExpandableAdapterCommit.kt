/*
 * Records item hashes for the adapter's diff callback after a list is committed.
 */
package app.melrano.ui

/**
 * Runs once a list is shown: notes each item's hash by its stable id, so the next list's diff
 * sees which items were changed in place.
 */
class ExpandableAdapterCommit(
    private val adapter: ExpandableAdapter,
    private val items: List<*>,
) : Runnable {
    override fun run() {
        // Items that are not expandable are skipped; where two items share a stable id, the later
        // one's hash wins.
        adapter.diffCallback.hashes = items.filterIsInstance<ExpandableItem>()
            .associate { it.getStableId() to it.hashCode() }
    }
}
