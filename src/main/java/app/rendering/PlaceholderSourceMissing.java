/*
 * Supplies through get() a fixed message saying no placeholder source was found, and names the
 * three accepted settings.
 */
package app.rendering;

import messages.MessageSupplier;

public final class PlaceholderSourceMissing implements MessageSupplier {

    // Implementation
    @Override
    public final Object get() {
        return "PlaceholderSource don't found. Set one of: name, color, gradient";
    }
}
