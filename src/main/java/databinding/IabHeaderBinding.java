/*
 * Binds a header with title, description and learnMore TextViews under a LinearLayout root,
 * starting from a view that is already inflated. bind finds them in that order and either returns
 * the binding or throws naming the first one missing. There is no inflate method, so the root
 * comes from elsewhere.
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
 * Views of layout/iab_header.xml, bound as ViewBinding binds them.
 */
public final class IabHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView description;

    /**
     * A TextView like the other two. Nothing in this binding sets a listener on it, so any click
     * handling is added by callers.
     */
    @NonNull
    public final TextView learnMore;

    /**
     * All three children are TextViews, so the compiler cannot catch swapped arguments; bind
     * passes them in field order.
     */
    private IabHeaderBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView title,
            @NonNull TextView description,
            @NonNull TextView learnMore) {
        this.rootView = rootView;
        this.title = title;
        this.description = description;
        this.learnMore = learnMore;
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
    public static IabHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order title, description, learn_more decides which id is reported when several
            // are missing.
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
            id = R.id.learn_more;
            TextView learnMore = ViewBindings.findChildViewById(rootView, id);
            if (learnMore == null) {
                break missingId;
            }
            // ClassCastException here means the root is not a LinearLayout. It is raised only
            // after all three children are found.
            return new IabHeaderBinding((LinearLayout) rootView, title, description, learnMore);
        }
        // id holds whichever of the three lookups returned null first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
