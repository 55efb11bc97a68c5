/*
 * Binds a flat list of PurposeItemData to wrapper rows. The selection switch and the expand button
 * call into the view model, the leg-int switch writes directly into the shared cache, and tapping
 * the row opens the purpose. Stable ids come from purpose ids.
 */
package app.legal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemPurposeWrapperBinding

internal class PurposesAdapter(
    var items: List<PurposeItemData>,
    private val viewModel: MelraNoPurposesViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Uses the raw purpose id, not PurposeItemData.getStableId, so each purpose may appear only
     * once in items.
     */
    override fun getItemId(position: Int): Long {
        return items[position].purposeData.id.toLong()
    }

    /**
     * Every row uses the same single view type.
     */
    override fun getItemViewType(position: Int): Int {
        return 3
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemPurposeWrapperBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return UnusedHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val vh = holder as UnusedHolder
        val item = items[position]

        val viewModel = this.viewModel
        val purpose = item.purposeData

        with(vh.binding) {
            title.text = purpose.name
            description.text = purpose.description

            // Clearing the listener before setting isChecked keeps a recycled holder from firing
            // the previous item's listener and toggling the wrong purpose.
            selectedSwitch.setOnCheckedChangeListener(null)
            selectedSwitch.isChecked = item.isSelected
            // togglePurpose flips item.isSelected instead of reading the switch, so switch and
            // model agree only because the line above set them equal.
            selectedSwitch.setOnCheckedChangeListener { _, _ ->
                viewModel.togglePurpose(item)
            }

            if (item.legIntAvailable) {
                legIntDivider.visibility = View.VISIBLE
                legIntSwitch.visibility = View.VISIBLE

                legIntSwitch.setOnCheckedChangeListener(null)
                legIntSwitch.isChecked = item.legIntSelected
                // The leg-int switch sets the purpose's legitimate-interest choice.
                legIntSwitch.setOnCheckedChangeListener { _, isChecked ->
                    item.legIntSelected = isChecked
                    // A leg-int change goes only to the item and the cache; no list refresh
                    // follows and no header or group state is recomputed.
                    viewModel.melraNoCache.legIntPurposesConsent.setBitValue(purpose.id, isChecked)
                }
            } else {
                legIntDivider.visibility = View.GONE
                legIntSwitch.visibility = View.GONE
            }

            expandButton.setOnClickListener {
                viewModel.toggleExpanded(item)
            }
        }

        // openPurpose checks the view model's isClickable gate, so a second tap during navigation
        // does nothing.
        vh.itemView.setOnClickListener {
            viewModel.openPurpose(item.purposeData)
        }

        vh.bind(item)
    }
}
