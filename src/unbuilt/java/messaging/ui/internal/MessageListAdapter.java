/*
 * Recycler adapter over ViewHolderDefinition entries. Each entry's layout resource serves as its
 * view type, that layout is inflated on demand, and the entry's data is pushed into the bound
 * view. List changes are diffed with the callback passed to the constructor; ItemDiffCallback
 * matches items by tag and compares their contents by tag and data.
 */
package messaging.ui.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import zendesk.classic.messaging.ui.c_2;

public final class MessageListAdapter extends ListAdapter<ViewHolderDefinition, RecyclerView.ViewHolder> {

    public static final class ItemDiffCallback extends DiffUtil.ItemCallback {
        @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
        public final boolean areItemsTheSame(@NonNull Object obj, @NonNull Object obj2) {
            ViewHolderDefinition viewHolderDefinition = (ViewHolderDefinition) obj;
            ViewHolderDefinition viewHolderDefinition2 = (ViewHolderDefinition) obj2;
            // Entries whose tag equals c_2.h never count as the same item, so the differ removes
            // and reinserts them instead of updating them in place; other entries match when their
            // tags are equal.
            return !viewHolderDefinition.tag.equals(c_2.h) && viewHolderDefinition.tag.equals(viewHolderDefinition2.tag);
        }

        @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
        public final boolean areContentsTheSame(@NonNull Object obj, @NonNull Object obj2) {
            ViewHolderDefinition viewHolderDefinition = (ViewHolderDefinition) obj;
            ViewHolderDefinition viewHolderDefinition2 = (ViewHolderDefinition) obj2;
            // Contents match only when both the tags and the data are equal by equals; any other
            // result makes the differ rebind that row.
            return viewHolderDefinition.tag.equals(viewHolderDefinition2.tag) && viewHolderDefinition2.data.equals(viewHolderDefinition.data);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        // The layout resource id doubles as the view type, so onCreateViewHolder receives it and
        // can inflate it directly.
        return ((ViewHolderDefinition) getItem(i)).layoutRes;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        View view;
        ViewHolderDefinition viewHolderDefinition = (ViewHolderDefinition) getItem(i);
        view = viewHolder.itemView;
        // Data is pushed only when the item view is an instance of the entry's view class; the
        // view is then cast to ValueUpdater, so that class must implement it or binding throws
        // ClassCastException.
        if (viewHolderDefinition.viewClass.isInstance(view)) {
            ((ValueUpdater) view).update(viewHolderDefinition.data);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with the parent so its layout params resolve, but not attached, because
        // RecyclerView attaches item views itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false);
        return new MessageViewHolder(inflate);
    }

    public MessageListAdapter(DiffUtil.ItemCallback itemCallback) {
        super(itemCallback);
    }
}
