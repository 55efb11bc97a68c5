/*
 * Pairs an optional click handler, which callers must null-check, with a VisibilityConfig stored
 * as layout.
 */
package messaging.ui.internal;

import androidx.annotation.Nullable;

public final class ResponseCallbacks {

    public final ResponseOptionClickHandler handler;
    public final VisibilityConfig layout;

    public ResponseCallbacks(@Nullable ResponseOptionClickHandler handler, VisibilityConfig layout) {
        this.handler = handler;
        this.layout = layout;
    }
}
