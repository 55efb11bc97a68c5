/*
 * Supplies through get() a fixed message saying a color source is missing, so color parsing cannot
 * proceed.
 */
package app.rendering;

import messages.MessageSupplier;

public final class ColorParseError implements MessageSupplier {

    // Implementation
    @Override
    public final Object get() {
        return "ColorSource don't found. Can't parse color";
    }
}
