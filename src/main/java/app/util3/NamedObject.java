/*
 * Holds a name and builds a "name @hash" description on the first toString call, caching it in the
 * public cachedDescription field for every later call.
 */
package app.util3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NamedObject {

    @NonNull
    public final String name;

    @Nullable
    public String cachedDescription;

    public NamedObject(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    @Override
    public String toString() {
        // Assigning cachedDescription from outside replaces what toString returns, because the
        // cache is filled only while it is null.
        if (this.cachedDescription == null) {
            this.cachedDescription = this.name + " @" + Integer.toHexString(this.hashCode());
        }
        return this.cachedDescription;
    }
}
