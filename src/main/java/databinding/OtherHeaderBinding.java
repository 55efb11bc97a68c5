/*
 * Binds the other-header layout: a LinearLayout root holding a title and a description TextView.
 * bind finds both by id and builds the holder only when both exist. There is no inflate, so
 * callers must pass a view already inflated from that layout. The holder keeps nothing but the
 * views it was given.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorrafen.consent2.R;

/**
 * Views of layout/other_header.xml, bound as ViewBinding binds them.
 */
public final class OtherHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView description;

    private OtherHeaderBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView title,
            @NonNull TextView description) {
        this.rootView = rootView;
        this.title = title;
        this.description = description;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Finds the views by id in rootView; throws NullPointerException naming the first one missing.
     */
    @NonNull
    public static OtherHeaderBinding bind(@NonNull View rootView) {
        // id always holds the id being searched, so after a break it names the view that was
        // missing; for example, if title is found but description is not, the message names
        // R.id.description.
        int id;
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            // Reached only when both lookups succeed; the cast needs the root itself to be a
            // LinearLayout, else ClassCastException.
            return new OtherHeaderBinding((LinearLayout) rootView, title, description);
        }
        // getResourceName turns the int id back into its package:type/entry name, so the message
        // is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
