/*
 * Binds the partner-header layout: a LinearLayout root with a title TextView and a SwitchCompat
 * toggle. bind looks up title and then toggle by id and throws a NullPointerException naming the
 * first one that is absent. There is no inflate, so the caller inflates the layout and passes its
 * root view in.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorrafen.consent2.R;

/**
 * Views of layout/partner_header.xml, bound as ViewBinding binds them.
 */
public final class PartnerHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final SwitchCompat toggle;

    private PartnerHeaderBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView title,
            @NonNull SwitchCompat toggle) {
        this.rootView = rootView;
        this.title = title;
        this.toggle = toggle;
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
    public static PartnerHeaderBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it still holds the id that failed.
        int id;
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // If a view with this id exists but is not a SwitchCompat, the assignment throws
            // ClassCastException instead of reaching the missing-view path.
            id = R.id.toggle;
            SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }
            // Only reached when both views were found; the root itself must be a LinearLayout.
            return new PartnerHeaderBinding((LinearLayout) rootView, title, toggle);
        }
        // getResourceName gives the id's full name; for example, a missing toggle is reported by
        // its R.id.toggle name, not by its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
