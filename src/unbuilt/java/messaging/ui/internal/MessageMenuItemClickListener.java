/*
 * Turns a popup menu selection into a message event: the clicked item's id picks the event class,
 * which is built with the message tag and the click time and handed to the n50.o held in
 * messageContext.a.
 */
package messaging.ui.internal;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import java.util.Date;

public final class MessageMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final zendesk.classic.messaging.ui.c_2.a_2 messageContext;

    private final String tag;

    /**
     * The tag identifies the message the menu acts on and is carried by each event.
     */
    public MessageMenuItemClickListener(zendesk.classic.messaging.ui.c_2.a_2 messageContext, String tag) {
        this.messageContext = messageContext;
        this.tag = tag;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {

        // Read on each click rather than stored, so it follows any change to the context's field.
        n50.o eventListener = messageContext.a;

        // resend
        if (item.getItemId() == 2131363373) {
            Date createdAt = new Date();
            eventListener.a(new zendesk.classic.messaging.a_2.h_2(tag, createdAt));
            return true;
        }
        // delete
        else if (item.getItemId() == 2131363372) {
            Date createdAt = new Date();
            eventListener.a(new zendesk.classic.messaging.a_2.g(tag, createdAt));
            return true;
        }
        // copy
        else if (item.getItemId() == 2131363382) {
            Date createdAt = new Date();
            eventListener.a(new zendesk.classic.messaging.a_2.b_2(tag, createdAt));
            return true;
        }

        // Unknown ids return false, reporting the click as unhandled so the menu can process it
        // further.
        return false;
    }
}
