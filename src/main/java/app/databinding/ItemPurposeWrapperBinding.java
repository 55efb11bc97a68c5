/*
 * Binds the views of the purpose row layout. inflate inflates the layout without attaching it,
 * optionally adds the root to the parent, then hands the root to bind. bind looks up each required
 * view by id and builds the binding only when all six are found. Callers then reach the views
 * through the public final fields and the root through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.legal.R;

/**
 * Views of layout/item_purpose_wrapper.xml, bound as ViewBinding binds them.
 */
public final class ItemPurposeWrapperBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final SwitchCompat selectedSwitch;

    @NonNull
    public final ImageButton expandButton;

    @NonNull
    public final TextView description;

    @NonNull
    public final View legIntDivider;

    @NonNull
    public final SwitchCompat legIntSwitch;

    private ItemPurposeWrapperBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView title,
            @NonNull SwitchCompat selectedSwitch,
            @NonNull ImageButton expandButton,
            @NonNull TextView description,
            @NonNull View legIntDivider,
            @NonNull SwitchCompat legIntSwitch) {
        this.rootView = rootView;
        this.title = title;
        this.selectedSwitch = selectedSwitch;
        this.expandButton = expandButton;
        this.description = description;
        this.legIntDivider = legIntDivider;
        this.legIntSwitch = legIntSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPurposeWrapperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false and added by hand, so the view returned is the
        // layout's own root, which bind needs, rather than the parent.
        View root = inflater.inflate(R.layout.item_purpose_wrapper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds the views by id in rootView; throws NullPointerException naming the first one missing.
     */
    @NonNull
    public static ItemPurposeWrapperBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup fails the break leaves it holding the
        // absent view's id, which the code after the block turns into a resource name.
        int id;
        // Breaking out of this labeled block skips the return and reaches the throw; only finding
        // every view returns from inside it.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.selected_switch;
            SwitchCompat selectedSwitch = ViewBindings.findChildViewById(rootView, id);
            if (selectedSwitch == null) {
                break missingId;
            }
            id = R.id.expand_button;
            ImageButton expandButton = ViewBindings.findChildViewById(rootView, id);
            if (expandButton == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.leg_int_divider;
            View legIntDivider = ViewBindings.findChildViewById(rootView, id);
            if (legIntDivider == null) {
                break missingId;
            }
            id = R.id.leg_int_switch;
            SwitchCompat legIntSwitch = ViewBindings.findChildViewById(rootView, id);
            if (legIntSwitch == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so bind expects the layout's root view itself and
            // fails with a ClassCastException on any other view type.
            return new ItemPurposeWrapperBinding(
                    (LinearLayout) rootView,
                    title,
                    selectedSwitch,
                    expandButton,
                    description,
                    legIntDivider,
                    legIntSwitch);
        }
        // getResourceName gives the full package:type/entry name, so an absent title view yields a
        // message ending in id/title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
