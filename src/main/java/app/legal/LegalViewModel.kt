/*
 * Acts as the RecyclerView adapter for the purposes screen, turning each entry of currentItems
 * into one of eight row kinds picked by its view type id. onCreateViewHolder inflates the row's
 * binding. onBindViewHolder casts the entry at that position to the data class paired with the
 * holder's type and passes it, with the view model, to the holder's bind. Each bind fills the
 * texts and wires click and toggle listeners back to the view model. The link row gets all its
 * content at creation and is never rebound.
 */
package app.legal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.melrano.ui.ExpandableAdapter
import app.melrano.ui.ExpandableViewHolder
import app.melrano.ui.PurposeDividerDecoration
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import databinding.ButtonBinding
import databinding.FeatureItemBinding
import databinding.HeaderBinding
import databinding.LabelBinding
import databinding.LinkItemBinding
import databinding.PurposeItemBinding
import android.text.method.LinkMovementMethod
import links.LinkedText
import tracking.ViewTracker

internal class LegalViewModel(val viewModel: MelraNoPurposesViewModel) :
    ExpandableAdapter() {

    /**
     * Each branch inflates with attachToRoot false, because RecyclerView adds the row to the
     * parent itself. An id outside the eight constants throws NotImplementedError.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_HEADER -> HeaderViewHolder(
                HeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )

            VIEW_TYPE_LABEL -> LabelViewHolder(
                LabelBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )

            VIEW_TYPE_LINK -> {
                // The link row's text is built once per holder here, so onBindViewHolder has
                // nothing to redo for it.
                val binding = LinkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // LinkMovementMethod lets taps on spans in this TextView reach their click
                // handlers; without it, the links would show but not respond.
                binding.root.movementMethod = LinkMovementMethod.getInstance()
                val action = LinkAction.ScreenAction.open_leg_int.action
                val resourceProvider = viewModel.resourceProvider
                val args = arrayOf(
                    "<a href=\"action://$action\">${resourceProvider.getString(R.string.adpreferences_leg_int_link)}</a>"
                )
                var html = resourceProvider.getString(R.string.legal_intereset_based_ads_factcard)
                // Placeholders in the text are numbered from #1
                args.forEachIndexed { index, arg ->
                    html = html.replace("#${index + 1}", arg)
                }
                // Newlines are turned into <br> before parsing, because HTML parsing folds plain
                // newlines into spaces.
                val spanned = HtmlCompat.fromHtml(
                    html.replace("\n", "<br>"),
                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                    null,
                    null,
                )
                // The spanned text goes to LinkedText together with a callback that forwards the
                // clicked link to viewModel.onLinkClick.
                binding.root.text = LinkedText(spanned) { viewModel.onLinkClick(it) }
                LinkViewHolder(binding.root)
            }

            VIEW_TYPE_BUTTONS -> ButtonViewHolder(
                ButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )

            VIEW_TYPE_PURPOSE -> PurposeItemViewHolder(
                PurposeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )

            VIEW_TYPE_PURPOSE_GROUP -> PurposeGroupViewHolder(
                PurposeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )

            VIEW_TYPE_SPECIAL_PURPOSE -> SpecialPurposeViewHolder(
                PurposeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )

            VIEW_TYPE_FEATURES -> FeatureViewHolder(
                FeatureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )

            else -> throw NotImplementedError()
        }

    @Suppress("LongMethod", "MagicNumber")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on currentItems[position] having the data class paired with the
        // holder's view type. A mismatch throws ClassCastException.
        when (holder.itemViewType) {
            VIEW_TYPE_HEADER -> (holder as HeaderViewHolder).bind(
                currentItems[position] as MelraNoHeaderData,
                viewModel,
            )

            VIEW_TYPE_LABEL -> (holder as LabelViewHolder).bindItem(
                currentItems[position] as MelraNoLabelData,
            )

            VIEW_TYPE_BUTTONS -> (holder as ButtonViewHolder).bind(
                viewModel,
            )

            VIEW_TYPE_PURPOSE -> (holder as PurposeItemViewHolder).bind(
                currentItems[position] as PurposeItemData,
                viewModel,
            )

            VIEW_TYPE_PURPOSE_GROUP -> (holder as PurposeGroupViewHolder).bind(
                currentItems[position] as PurposeGroupItemData,
                viewModel,
            )

            VIEW_TYPE_SPECIAL_PURPOSE -> (holder as SpecialPurposeViewHolder).bind(
                currentItems[position] as SpecialPurposeItemData,
                viewModel,
            )

            VIEW_TYPE_FEATURES -> (holder as FeatureViewHolder).bind(
                currentItems[position] as FeatureItemData,
                viewModel,
            )

            VIEW_TYPE_LINK -> {
                // Do nothing
            }
        }
    }

    class HeaderViewHolder(val binding: HeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The label says what a tap will do. When everything is selected, it offers to disable.
         * Otherwise, null included, it offers to enable, matching the flip in
         * ConsentToggleClickListener.
         */
        fun bind(data: MelraNoHeaderData, viewModel: MelraNoPurposesViewModel) {
            binding.text.setText(
                if (data.selected == true) {
                    R.string.adpreferences_header_disable
                } else {
                    R.string.adpreferences_header_enable
                },
            )
            // A new listener is made on every bind, so a recycled holder acts on the header data
            // it currently shows.
            binding.button.setOnClickListener(ConsentToggleClickListener(viewModel, data))
        }
    }

    /**
     * Holds only the view, since its content is set in onCreateViewHolder.
     */
    class LinkViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class LabelViewHolder(val binding: LabelBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(item: MelraNoLabelData) {
            binding.text.setText(item.labelResId)
        }
    }

    class ButtonViewHolder(val binding: ButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(viewModel: MelraNoPurposesViewModel) {
            // The buttons row has no item data, so its listener gets only the view model.
            binding.button.setOnClickListener(ButtonClickListener(viewModel))
        }
    }

    class PurposeItemViewHolder(val binding: PurposeItemBinding) :
        ExpandableViewHolder<PurposeItemData, MelraNoPurposesViewModel>(binding.root) {

        /**
         * These getters point the base ExpandableViewHolder at this layout's icon and dropdown
         * content.
         */
        override val iconView: ImageView
            get() = binding.icon

        override val contentView: View
            get() = binding.dropdownContent

        fun bind(item: PurposeItemData, viewModel: MelraNoPurposesViewModel) {
            with(item.purposeData) {
                binding.title.text = name.trim()
                binding.description.text = description
            }
            binding.details.setOnClickListener(PurposeDetailsClickListener(viewModel, item))
            // Purpose rows share the group layout, so the nested purposes list is hidden here.
            binding.purposesList.isVisible = false
            with(binding.toggle) {
                isVisible = true
                // The old listener is removed before isChecked is set. This way, restoring a
                // recycled row's state does not fire a listener as if the user had tapped. Only
                // then is the listener for this item attached.
                setOnCheckedChangeListener(null)
                isChecked = item.isSelected
                setOnCheckedChangeListener(VendorToggleListener(viewModel, item))
            }
            itemView.apply {
                setOnClickListener(PurposeRowClickListener(viewModel, item))
                // Each row kind is tracked under its own name: SinglePurpose, PurposeGroup,
                // SpecialPurpose or Feature.
                ViewTracker.track(this, "SinglePurpose")
            }
            // Called after the row's own content and listeners are set.
            bindItem(item)
        }
    }

    class PurposeGroupViewHolder(val binding: PurposeItemBinding) :
        ExpandableViewHolder<PurposeGroupItemData, MelraNoPurposesViewModel>(binding.root) {

        override val iconView: ImageView
            get() = binding.icon

        override val contentView: View
            get() = binding.dropdownContent

        fun bind(item: PurposeGroupItemData, viewModel: MelraNoPurposesViewModel) {
            val purposes = item.purposes
            val title = item.title
            val description = item.description
            with(binding) {
                this.title.text = title.trim()
                this.description.text = description
                toggle.apply {
                    isVisible = true
                    setOnCheckedChangeListener(null)
                    // A null selection shows as unchecked, the same as in the header.
                    isChecked = item.selected ?: false
                    setOnCheckedChangeListener(AllPurposesToggleListener(viewModel, item))
                }
                // Only an expanded group shows its purposes inline. In that state the details link
                // is hidden and the description is forced visible.
                if (item.isExpanded) {
                    this.description.isVisible = true
                    details.isVisible = false
                    with(purposesList) {
                        isVisible = true
                        // The nested adapter and divider are made once per holder. A rebind swaps
                        // in the new purposes instead, so dividers are not stacked on every bind.
                        if (adapter == null) {
                            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                            adapter = PurposesAdapter(purposes, viewModel)
                            // The divider set holds the same row ids that MelraNoFragment passes
                            // for the outer list.
                            addItemDecoration(
                                PurposeDividerDecoration(
                                    context,
                                    setOf(
                                        VIEW_TYPE_HEADER,
                                        VIEW_TYPE_PURPOSE,
                                        VIEW_TYPE_PURPOSE_GROUP,
                                        VIEW_TYPE_SPECIAL_PURPOSE,
                                        VIEW_TYPE_FEATURES,
                                    ),
                                ),
                            )
                            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                        } else {
                            (adapter as PurposesAdapter).apply {
                                // The new purposes replace the old list, and rows from position 0
                                // up to purposes.size are redrawn in place.
                                this.items = purposes
                                notifyItemRangeChanged(0, purposes.size)
                            }
                        }
                    }
                }
            }
            itemView.apply {
                setOnClickListener(PurposeGroupRowClickListener(viewModel, item))
                ViewTracker.track(this, "PurposeGroup")
            }
            bindItem(item)
        }
    }

    class SpecialPurposeViewHolder(val binding: PurposeItemBinding) :
        ExpandableViewHolder<SpecialPurposeItemData, MelraNoPurposesViewModel>(binding.root) {

        override val iconView: ImageView
            get() = binding.icon

        override val contentView: View
            get() = binding.dropdownContent

        fun bind(item: SpecialPurposeItemData, viewModel: MelraNoPurposesViewModel) {
            with(binding) {
                title.text = item.title.trim()
                description.text = item.description
                details.setOnClickListener(
                    SpecialPurposeDetailsClickListener(viewModel, item),
                )
                // Special purposes take no toggle and no nested list from the shared purpose
                // layout, so both are hidden.
                binding.toggle.isVisible = false
                purposesList.isVisible = false
            }
            itemView.apply {
                setOnClickListener(SpecialPurposeRowClickListener(viewModel, item))
                ViewTracker.track(this, "SpecialPurpose")
            }
            bindItem(item)
        }
    }

    class FeatureViewHolder(val binding: FeatureItemBinding) :
        ExpandableViewHolder<FeatureItemData, MelraNoPurposesViewModel>(binding.root) {

        override val iconView: ImageView
            get() = binding.icon

        override val contentView: View
            get() = binding.dropdownContent

        /**
         * Feature rows use their own layout, with no toggle, and show the feature name without
         * trimming.
         */
        fun bind(item: FeatureItemData, viewModel: MelraNoPurposesViewModel) {
            val title = item.featureData.name
            val description = item.featureData.description
            with(binding) {
                this.title.text = title
                this.description.text = description
                details.setOnClickListener(
                    FeatureDetailsClickListener(viewModel, item),
                )
            }
            itemView.apply {
                setOnClickListener(FeatureRowClickListener(viewModel, item))
                ViewTracker.track(this, "Feature")
            }
            bindItem(item)
        }
    }

    /**
     * These ids must match those returned for the items and the copies in MelraNoFragment, which
     * pick the divider rows.
     */
    private companion object {
        /**
         * Label, buttons and link rows are left out of both divider sets.
         */
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_LABEL = 2
        const val VIEW_TYPE_PURPOSE = 3
        const val VIEW_TYPE_PURPOSE_GROUP = 4
        const val VIEW_TYPE_SPECIAL_PURPOSE = 5
        const val VIEW_TYPE_FEATURES = 6
        const val VIEW_TYPE_BUTTONS = 7
        const val VIEW_TYPE_LINK = 0
    }
}
