/*
 * Tells whether a view sits anywhere below a given ViewGroup by climbing its parent chain
 * recursively.
 */
package app.util3;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

public final class ViewUtils {

    public static boolean isDescendantOf(@NonNull View child, @NonNull ViewGroup parent) {
        ViewParent childParent = child.getParent();
        // The climb stops at the first parent that is not a ViewGroup, and a view is never its own
        // descendant.
        if (childParent instanceof ViewGroup) {
            ViewGroup childParentGroup = (ViewGroup) childParent;
            return childParentGroup.equals(parent) || isDescendantOf(childParentGroup, parent);
        }

        return false;
    }
}
