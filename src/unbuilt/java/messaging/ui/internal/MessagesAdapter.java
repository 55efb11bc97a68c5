/*
 * List adapter for selectable response options: only the first click per submitted list reaches
 * the listener, deferred by a post, and the row identical to selectedItem uses a separate layout.
 * submitList clears both, so each new list starts clickable and unselected.
 */
package messaging.ui.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zendesk.classic.messaging.f.g;

public final class MessagesAdapter extends ListAdapter<g, RecyclerView.ViewHolder> {

    public boolean clickEnabled = true;
    public g selectedItem = null;
    public ResponseSelectionListener listener;

    public MessagesAdapter() {
        super(new MessagesAdapter.MessagesDiffCallback());
    }

    @Override
    public final int getItemViewType(int position) {

        g item = getItem(position);

        // layout resource of the selected or the normal option cell
        if (item == selectedItem) {
            // View types are the layout ids themselves; onCreateViewHolder inflates viewType
            // directly, so any new view type must be a valid layout id.
            return 2131558933;
        }

        return 2131558932;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(viewType, parent, false);

        return new MessageViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Both layouts need a TextView with id option_name, or findViewById returns null and
        // setText throws.
        TextView textView = holder.itemView.findViewById(R.id.option_name);

        final g item = getItem(position);

        String itemText = null;

        textView.setText(itemText);

        // A new listener per bind captures this holder and item, so a recycled holder clicks the
        // item it was last bound to.
        holder.itemView.setOnClickListener(new MessageClickListener(this, holder, item));
    }

    @Override
    public final void submitList(@Nullable List<g> list) {
        // ListAdapter diffs off the main thread, so these resets take effect immediately, possibly
        // before the new list is shown.
        super.submitList(list);
        clickEnabled = true;
        selectedItem = null;
    }

    public static final class MessagesDiffCallback extends DiffUtil.ItemCallback<g> {

        @Override
        public final boolean areItemsTheSame(@NonNull g oldItem, @NonNull g newItem) {
            // Identity and contents both use equals, so an item whose fields change is diffed as
            // removed and inserted rather than changed.
            return oldItem.equals(newItem);
        }

        @Override
        public final boolean areContentsTheSame(@NonNull g oldItem, @NonNull g newItem) {
            return oldItem.equals(newItem);
        }
    }

    public static final class MessageViewHolder extends RecyclerView.ViewHolder {
        public MessageViewHolder(View view) {
            super(view);
        }
    }

    private class MessageClickListener implements View.OnClickListener {

        private final MessagesAdapter adapter;
        private final RecyclerView.ViewHolder holder;
        private final g message;

        MessageClickListener(MessagesAdapter adapter, RecyclerView.ViewHolder holder, g message) {
            this.adapter = adapter;
            this.holder = holder;
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            // we only want to capture the first click
            if (clickEnabled) {
                if (adapter.listener != null) {
                    // Posting runs the callback after the current click handling returns rather
                    // than inside it.
                    holder.itemView.post(new DeferredClickRunnable(MessageClickListener.this));
                }
                // ignore subsequent clicks
                clickEnabled = false;
            }
        }

        private class DeferredClickRunnable implements Runnable {
            private final MessageClickListener clickListener;

            public DeferredClickRunnable(MessageClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void run() {
                clickListener.adapter.listener.onResponseSelected(clickListener.message);
            }
        }
    }
}
