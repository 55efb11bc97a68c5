/*
 * Supplies through get() a fixed message for a missing gradient color source, and offers a static
 * helper that joins gradient parts into a builder.
 */
package app.rendering;

import messages.MessageSupplier;

public final class GradientError implements MessageSupplier {
    /**
     * Appends the four values in order with no separators, so 255, "0.5", 90 and "2" give
     * 2550.5902, and a null argument appends the text null.
     */
    public static void appendGradient(StringBuilder sb, Integer startColor, String stopFraction, Integer angle, String sections) {
        sb.append(startColor).append(stopFraction).append(angle).append(sections);
    }

    // Implementation
    @Override
    public Object get() {
        return "ColorSource don't found. Can't create Gradient";
    }
}
