/*
 * Value object bundling two visibility constants and a bottom margin that are applied together to
 * a list item view; equals and hashCode cover all three fields, so two configs can be compared for
 * change.
 */
package messaging.ui.internal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class VisibilityConfig {
    public final int primaryVisibility;
    public final int bottomMargin;
    public final int secondaryVisibility;

    public VisibilityConfig(int primaryVisibility, int bottomMargin, int secondaryVisibility) {
        this.primaryVisibility = primaryVisibility;
        this.bottomMargin = bottomMargin;
        this.secondaryVisibility = secondaryVisibility;
    }

    /**
     * Null content views are skipped, but the container must carry RecyclerView.LayoutParams, as
     * item views of a RecyclerView do; any other params make the cast throw.
     */
    public final void applyVisibility(@NonNull View container, @Nullable View content1, @Nullable View content2) {

        if (content1 != null) {
            content1.setVisibility(primaryVisibility);
        }

        if (content2 != null) {
            content2.setVisibility(secondaryVisibility);
        }

        RecyclerView.LayoutParams lp = ((RecyclerView.LayoutParams) container.getLayoutParams());
        lp.bottomMargin = bottomMargin;

        // Assigning the margin alone does not move the item; requestLayout applies it on the next
        // layout pass.
        container.requestLayout();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        VisibilityConfig that = (VisibilityConfig) o;

        if (primaryVisibility != that.primaryVisibility) {
            return false;
        }
        if (secondaryVisibility != that.secondaryVisibility) {
            return false;
        }
        return bottomMargin == that.bottomMargin;
    }

    @Override
    public final int hashCode() {
        // Matches equals by hashing both visibilities and the bottom margin.
        int result = primaryVisibility;
        // Example: primary 0, margin 16 and secondary 8 give 31*0+16 = 16, then 31*16+8 = 504.
        result = 31 * result + bottomMargin;
        result = 31 * result + secondaryVisibility;
        return result;
    }
}
