/*
 * Supplies through get() a fixed message saying a color source is missing, so no context gradient
 * can be built.
 */
package app.rendering;

import messages.MessageSupplier;

public final class ContextGradientMissing implements MessageSupplier {

    // Implementation
    @Override
    public final Object get() {
        return "ColorSource don't found. Can't create context gradient";
    }
}
