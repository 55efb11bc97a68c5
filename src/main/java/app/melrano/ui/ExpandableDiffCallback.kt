/*
 * Matches items by stable id. An item's contents count as unchanged only when the new item's
 * hashCode equals the hash stored for that id.
 */
package app.melrano.ui

import androidx.recyclerview.widget.DiffUtil

class ExpandableDiffCallback : DiffUtil.ItemCallback<ExpandableItem>() {

    lateinit var hashes: Map<Int, Int>

    override fun areContentsTheSame(oldItem: ExpandableItem, newItem: ExpandableItem): Boolean {
        val oldHash = hashes[oldItem.getStableId()]
        val newHash = newItem.hashCode()

        // A missing stored hash means changed: for example, id 7 absent from hashes gives false.
        return oldHash != null && oldHash == newHash
    }

    override fun areItemsTheSame(oldItem: ExpandableItem, newItem: ExpandableItem): Boolean {
        return oldItem.getStableId() == newItem.getStableId()
    }
}
