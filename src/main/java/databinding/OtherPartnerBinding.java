/*
 * Binds the other-partner layout: a LinearLayout root with a title, a SwitchCompat toggle, an
 * icon, a dropdown container, a description and a details link. bind looks the six views up by id,
 * one after another, and builds the holder only when all of them exist. It names the first missing
 * id in a NullPointerException. There is no inflate, so the caller inflates the layout and passes
 * its root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorrafen.consent2.R;

/**
 * Views of layout/other_partner.xml, bound as ViewBinding binds them.
 */
public final class OtherPartnerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final SwitchCompat toggle;

    @NonNull
    public final ImageView icon;

    /**
     * Only found by id here; whether it is shown or hidden is left to the code that uses this
     * holder.
     */
    @NonNull
    public final LinearLayout dropdownContent;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView detailsLink;

    private OtherPartnerBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView title,
            @NonNull SwitchCompat toggle,
            @NonNull ImageView icon,
            @NonNull LinearLayout dropdownContent,
            @NonNull TextView description,
            @NonNull TextView detailsLink) {
        this.rootView = rootView;
        this.title = title;
        this.toggle = toggle;
        this.icon = icon;
        this.dropdownContent = dropdownContent;
        this.description = description;
        this.detailsLink = detailsLink;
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
    public static OtherPartnerBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress, so the error after the labelled block names
        // exactly the view whose lookup came back null.
        int id;
        missingId: {
            // Lookups run in constructor argument order, so when several views are missing only
            // the earliest is reported; for example, a layout lacking both toggle and icon reports
            // toggle.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.toggle;
            // findChildViewById is generic, so the cast to SwitchCompat happens at this
            // assignment; a view with this id but of another class throws ClassCastException, not
            // the missing-view error.
            SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.dropdown_content;
            LinearLayout dropdownContent = ViewBindings.findChildViewById(rootView, id);
            if (dropdownContent == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.details_link;
            TextView detailsLink = ViewBindings.findChildViewById(rootView, id);
            if (detailsLink == null) {
                break missingId;
            }
            // Only reached when all six lookups returned a view, so every field meets its NonNull
            // annotation; the root must itself be a LinearLayout.
            return new OtherPartnerBinding(
                    (LinearLayout) rootView,
                    title,
                    toggle,
                    icon,
                    dropdownContent,
                    description,
                    detailsLink);
        }
        // Reached only through a break, with id set to the missing view's id; the message carries
        // its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
