/*
 * Holds an enabled flag whose setter writes only when the value actually changes, and a nested
 * holder for an Android Context.
 */
package media;

import android.content.Context;

public final class EnabledFlag {
    public boolean enabled;
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
    }
    public static final class ContextHolder {
        public final Context context;
        public ContextHolder(Context context) {
            this.context = context;
        }
    }
}
