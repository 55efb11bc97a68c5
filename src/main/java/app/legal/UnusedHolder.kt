package app.legal

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemPurposeWrapperBinding

/**
 * A purpose row of a group; its description shows while the row is expanded.
 */
internal class UnusedHolder(val binding: ItemPurposeWrapperBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: PurposeItemData) {
        binding.description.isVisible = item.isExpanded
    }
}
