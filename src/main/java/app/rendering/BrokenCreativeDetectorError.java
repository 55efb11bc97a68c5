/*
 * Supplies through get() a fixed message saying that not every broken creative detector algorithm
 * was applied.
 */
package app.rendering;

import messages.MessageSupplier;

public final class BrokenCreativeDetectorError implements MessageSupplier {

    // Implementation
    @Override
    public final Object get() {
        return "Not all BrokenCreativeDetector algorithms were applied, check if the algorithms are specified correctly";
    }
}
