/*
 * Supplies a message naming an anchor that has no supported mapping; the anchor is fixed at
 * construction and is read again on each get() call.
 */
package app.rendering;

import io.bidmachine.protobuf.rendering.Rendering;

import messages.MessageSupplier;

public final class UnsupportedAnchorError implements MessageSupplier {

    // Fields
    public final Rendering.Phase.ViewComponent.Layout.Constraint.Anchor anchor;

    // Constructor
    public UnsupportedAnchorError(Rendering.Phase.ViewComponent.Layout.Constraint.Anchor anchor) {
        this.anchor = anchor;
    }

    // Implementation
    @Override
    public final Object get() {
        // The concatenation uses the anchor's toString, or the text null when the anchor is null.
        return "Unsupported SourceAnchor - " + this.anchor;
    }
}
