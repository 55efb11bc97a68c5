/*
 * ActionChatItem that also holds a Picasso instance, which takes part in equality and hashing on
 * top of the inherited key, metadata, type and action.
 */
package messaging.ui.internal;

import com.squareup.picasso.Picasso;

import messaging.core.ChatAction;

import zendesk.classic.messaging.ui.c_2.a_2;

public final class PicassoChatItem extends ActionChatItem {
    public final Picasso picasso;

    public PicassoChatItem(String str, VisibilityConfig visibilityConfig, a_2 type, ChatAction chatAction, Picasso picasso) {
        super(str, visibilityConfig, type, chatAction);
        this.picasso = picasso;
    }

    @Override // messaging.ui.internal.ActionChatItem, messaging.ui.internal.ChatItem
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact PicassoChatItem class, then defers to ActionChatItem and ChatItem for
        // every inherited field.
        if (obj == null || PicassoChatItem.class != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        Picasso picasso = ((PicassoChatItem) obj).picasso;
        Picasso picasso2 = this.picasso;
        // Two null Picasso references count as equal; a null and a non-null reference do not.
        if (picasso2 != null) {
            return picasso2.equals(picasso);
        }
        if (picasso == null) {
            return true;
        }
        return false;
    }

    @Override // messaging.ui.internal.ActionChatItem, messaging.ui.internal.ChatItem
    public final int hashCode() {
        int i;
        // Each level multiplies the parent hash by 31 and adds its own field's hash, so the
        // picasso field adds 0 when null.
        int hashCode = super.hashCode() * 31;
        Picasso picasso = this.picasso;
        if (picasso != null) {
            i = picasso.hashCode();
        } else {
            i = 0;
        }
        return hashCode + i;
    }
}
