/*
 * Keeps an enabled flag that is written only on a real change, alongside a nested holder for one
 * Android Context.
 */
package media;

import android.content.Context;

public final class EnabledFlagAlt {
    public boolean enabled;
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
    }
    public static final class ContextHolderAlt {
        public final Context context;
        public ContextHolderAlt(Context context) {
            this.context = context;
        }
    }
}
