/*
 * Each get call casts the value from contextProvider to Resources and wraps it in a new
 * ResourceStrings instance.
 */
package messaging.ui.internal;

import android.content.res.Resources;

public final class ResourceStringProvider implements ku.b_2 {

    public final n50.i contextProvider;

    public ResourceStringProvider(n50.i contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return new ResourceStrings((Resources) contextProvider.get());
    }
}
