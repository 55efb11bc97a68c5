/*
 * Supplies through get() a fixed message saying no background source was found, so no color can be
 * built.
 */
package app.rendering;

import messages.MessageSupplier;

public final class BackgroundColorMissing implements MessageSupplier {

    // Implementation
    @Override
    public final Object get() {
        return "BackgroundSource don't found. Can't create Color";
    }
}
