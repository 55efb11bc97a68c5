/*
 * Base value type for chat list items, identified by a key, visibility metadata and a type.
 * Equality and hashing are value-based, and subclasses extend them with their own fields.
 */
package messaging.ui.internal;

import zendesk.classic.messaging.ui.c_2.a_2;

public abstract class ChatItem {
    public final String key;
    public final VisibilityConfig metadata;
    public final a_2 type;

    public ChatItem(String str, VisibilityConfig visibilityConfig, a_2 type) {
        this.key = str;
        this.metadata = visibilityConfig;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Instances of the same class compare equal when key, metadata and type match.
        if (obj != null && getClass() == obj.getClass()) {
            ChatItem chatItem = (ChatItem) obj;
            VisibilityConfig otherMetadata = chatItem.metadata;
            String str2 = chatItem.key;
            String str = this.key;
            // The comparisons are null-safe: two null keys, or two null metadata values, count as
            // equal.
            if (str != null ? str.equals(str2) : str2 == null) {
                VisibilityConfig visibilityConfig = this.metadata;
                if (visibilityConfig != null ? visibilityConfig.equals(otherMetadata) : otherMetadata == null) {
                    return this.type != null ? this.type.equals(chatItem.type) : chatItem.type == null;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i;
        String str = this.key;
        int i2 = 0;
        if (str != null) {
            i = str.hashCode();
        } else {
            i = 0;
        }
        // The hash is (keyHash * 31 + metadataHash) * 961 + typeHash, where 961 is 31 squared and
        // a null key or null metadata contributes 0. For example, key hash 1, metadata hash 2 and
        // type hash 3 give 33 * 961 + 3 = 31716.
        int i3 = i * 31;
        VisibilityConfig visibilityConfig = this.metadata;
        if (visibilityConfig != null) {
            i2 = visibilityConfig.hashCode();
        }
        return ((i3 + i2) * 961) + this.type.hashCode();
    }
}
