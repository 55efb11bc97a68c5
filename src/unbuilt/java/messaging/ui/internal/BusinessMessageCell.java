/*
 * Message cell for the business side that adds no fields; equality requires the exact same class,
 * so it never equals another MessageCell subclass even when the inherited fields match.
 */
package messaging.ui.internal;

public final class BusinessMessageCell extends MessageCell {

    public BusinessMessageCell(
        String tag,
        VisibilityConfig expectedVisibility,
        zendesk.classic.messaging.ui.c_2.a_2 messageContext) {
        super(tag, expectedVisibility, messageContext);
    }

    @Override
    public final boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        return super.equals(o);
    }

    @Override
    public final int hashCode() {

        int result = super.hashCode();
        return 31 * result;
    }

}
