/*
 * Chat item that also carries an optional action, and extends ChatItem equality and hashing to
 * include that action.
 */
package messaging.ui.internal;

import androidx.annotation.Nullable;

import messaging.core.ChatAction;

import zendesk.classic.messaging.ui.c_2.a_2;

public class ActionChatItem extends ChatItem {
    @Nullable
    public final ChatAction action;

    public ActionChatItem(String str, VisibilityConfig visibilityConfig, a_2 type, @Nullable ChatAction chatAction) {
        super(str, visibilityConfig, type);
        this.action = chatAction;
    }

    @Override // messaging.ui.internal.ChatItem
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals a plain
        // ActionChatItem; key, metadata and type are compared by the superclass.
        if (obj == null || getClass() != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        ChatAction otherAction = ((ActionChatItem) obj).action;
        ChatAction chatAction = this.action;
        // Two null actions count as equal, but a null action and a non-null one do not.
        if (chatAction != null) {
            return chatAction.equals(otherAction);
        }
        if (otherAction == null) {
            return true;
        }
        return false;
    }

    @Override // messaging.ui.internal.ChatItem
    public int hashCode() {
        int i;
        // 29791 is 31 cubed and scales the parent hash before the action's hash is added; a null
        // action adds 0.
        int hashCode = super.hashCode() * 29791;
        ChatAction chatAction = this.action;
        if (chatAction != null) {
            i = chatAction.hashCode();
        } else {
            i = 0;
        }
        return hashCode + i;
    }
}
