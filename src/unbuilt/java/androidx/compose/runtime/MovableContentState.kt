/*
 * Carves movable content out of a slot table by walking a single writer forward through the
 * groups. Within extractNestedStates, references are filtered to anchors this table owns and
 * sorted by index. For each one the writer closes groups back to a shared ancestor, opens the
 * parent, steps to the group and extracts it. Only forward movement works, so references must be
 * handled in sorted order.
 */
package androidx.compose.runtime

import androidx.collection.MutableObjectList
import androidx.collection.ObjectList
import androidx.collection.ScatterMap
import androidx.collection.emptyScatterMap
import androidx.collection.mutableScatterMapOf
import androidx.compose.runtime.collection.sortedBy

/**
 * Holds the content of a slot table group so that it can be moved to a different location in the
 * composition.
 */
@InternalComposeApi
internal class MovableContentState(internal val slotTable: SlotTable) {
    /**
     * This ends open groups until the writer's current parent group spans past the given index, or
     * no parent is left.
     */
    private fun SlotWriter.closeToGroupContaining(group: Int) {
        while (parent >= 0 && currentGroupEnd <= group) {
            skipToGroupEnd()
            endGroup()
        }
    }

    private fun SlotWriter.openParent(group: Int) {
        closeToGroupContaining(group)

        // If the index falls before nextGroup, the target lies inside the current group, so the
        // writer descends into it; otherwise it skips the whole sibling.
        while (currentGroup != group && !isGroupEnd) {
            if (group < nextGroup) startGroup()
            else skipGroup()
        }

        if (currentGroup != group) composeImmediateRuntimeError("Unexpected slot table structure")

        startGroup()
    }

    internal fun extractNestedStates(
        applier: Applier<*>,
        references: ObjectList<MovableContentStateReference>
    ): ScatterMap<MovableContentStateReference, MovableContentState> {
        // Only references anchored in this slot table can be extracted from it
        val visited = if (references.any { !slotTable.ownsAnchor(it.anchor) }) {
            val owned = MutableObjectList<MovableContentStateReference>()
            references.forEach { if (slotTable.ownsAnchor(it.anchor)) owned.add(it) }
            owned
        } else references
        // Sorting by anchor index keeps the writer moving forward, which the navigation helpers
        // rely on.
        val sortedReferences = visited.sortedBy { slotTable.anchorIndex(it.anchor) }
        if (sortedReferences.isEmpty()) return emptyScatterMap()
        val states = mutableScatterMapOf<
            MovableContentStateReference,
            MovableContentState
            >()
        val writer = slotTable.openWriter()
        try {
            sortedReferences.forEach {
                val groupIndex = writer.anchorIndex(it.anchor)
                val parentIndex = writer.parent(groupIndex)
                // For example, with group 5 under parent 3, the writer opens group 3, which leaves
                // currentGroup at 4, and then advances by 5 - 4 = 1.
                writer.closeToGroupContaining(parentIndex)
                writer.openParent(parentIndex)
                writer.advanceBy(groupIndex - writer.currentGroup)
                val state = extractMovableContentAtCurrent(
                    it.composition,
                    it,
                    writer,
                    applier
                )
                states[it] = state
            }
            // Every currentGroupEnd is at most Int.MAX_VALUE, so this call closes every group that
            // is still open.
            writer.closeToGroupContaining(Int.MAX_VALUE)
        } catch (e: Throwable) {
            // On failure the writer is closed with false before the error is rethrown, and it is
            // closed with true only after all extractions succeed.
            writer.close(false)
            throw e
        }
        writer.close(true)
        return states
    }

    companion object {
        /** Index of the group that [reference] is anchored to in the slot table of [state]. */
        @JvmStatic
        fun anchorIndexOf(state: MovableContentState, reference: MovableContentStateReference): Int? =
            state.slotTable.anchorIndex(reference.anchor)
    }
}
