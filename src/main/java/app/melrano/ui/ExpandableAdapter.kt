/*
 * Base RecyclerView adapter whose rows, item count and view types all come from an
 * AsyncListDiffer's current list.
 */
package app.melrano.ui

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView

abstract class ExpandableAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * With an empty hashes map, areContentsTheSame returns false for every item until another map
     * is assigned.
     */
    val diffCallback = ExpandableDiffCallback().apply {
        hashes = emptyMap()
    }

    val differ by lazy { AsyncListDiffer(this, diffCallback) }

    val currentItems: List<ExpandableItem>
        get() = differ.currentList

    override fun getItemCount(): Int {
        return currentItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return currentItems[position].viewType
    }
}
