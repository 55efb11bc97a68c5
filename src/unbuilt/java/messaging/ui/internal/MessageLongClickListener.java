/*
 * Long-click handler that opens a popup menu anchored at the end of the message layout and routes
 * its item clicks to a MessageMenuItemClickListener built from this message's context and tag.
 */
package messaging.ui.internal;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.PopupMenu;

import java.util.HashSet;
import java.util.Set;

public final class MessageLongClickListener implements View.OnLongClickListener {

    public final LinearLayout layout;
    public final MessageCell message;

    public MessageLongClickListener(LinearLayout layout, MessageCell message) {
        this.layout = layout;
        this.message = message;
    }

    @Override
    public final boolean onLongClick(View v) {

        Set<MessageOption> messageOptions = new HashSet<>(2);

        MessageMenuItemClickListener popupMenuClickListener = new MessageMenuItemClickListener(message.messageContext, message.tag);

        PopupMenu popup = new PopupMenu(layout.getContext(), layout);
        popup.inflate(2131689478);
        popup.setOnMenuItemClickListener(popupMenuClickListener);
        popup.setGravity(Gravity.END);
        // Items 0, 1 and 2 of the inflated menu are shown only when the option set holds COPY,
        // RETRY and DELETE respectively, so the menu resource needs at least three items.
        popup.getMenu().getItem(0).setVisible(messageOptions.contains(MessageOption.COPY));
        popup.getMenu().getItem(1).setVisible(messageOptions.contains(MessageOption.RETRY));
        popup.getMenu().getItem(2).setVisible(messageOptions.contains(MessageOption.DELETE));
        popup.show();

        return true;
    }
}
