/*
 * Plain ViewHolder that wraps an inflated item view and adds no state or behaviour of its own.
 */
package messaging.ui.internal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MessageViewHolder extends RecyclerView.ViewHolder {
    public MessageViewHolder(View view) {
        super(view);
    }
}
