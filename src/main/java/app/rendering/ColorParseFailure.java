/*
 * Supplies through get() a fixed message reporting that parsing the configured colors failed.
 */
package app.rendering;

import messages.MessageSupplier;

public final class ColorParseFailure implements MessageSupplier {

    // Implementation
    @Override
    public final Object get() {
        return "Failed to parse all colors. Check if colors are specified correctly.";
    }
}
