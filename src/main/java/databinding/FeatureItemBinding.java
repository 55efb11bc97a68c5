/*
 * Binds an item layout with a title, an icon, a dropdownContent LinearLayout, and description and
 * details TextViews, all under a LinearLayout root. inflate builds the item from feature_item,
 * adds it to a parent if asked, and passes it to bind. bind finds the five views by id in field
 * order and either returns the binding or throws naming the first missing id. Because inflate
 * returns a new binding each time, one item's views are never shared with another's.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.legal.R;

/**
 * Views of layout/feature_item.xml, bound as ViewBinding binds them.
 */
public final class FeatureItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView icon;

    /**
     * The only LinearLayout among the children, so it is the field to use when changing a whole
     * group of views at once.
     */
    @NonNull
    public final LinearLayout dropdownContent;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView details;

    /**
     * Private: instances come from bind, or from inflate through bind, after every view was found.
     */
    private FeatureItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView title,
            @NonNull ImageView icon,
            @NonNull LinearLayout dropdownContent,
            @NonNull TextView description,
            @NonNull TextView details) {
        this.rootView = rootView;
        this.title = title;
        this.icon = icon;
        this.dropdownContent = dropdownContent;
        this.description = description;
        this.details = details;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeatureItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the root layout params built from parent,
        // while inflate still returns the item rather than parent. For example, inflate(inflater,
        // list, true) adds the item as list's last child, and getRoot returns the item, not list.
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.feature_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds the views by id in rootView; throws NullPointerException naming the first one missing.
     */
    @NonNull
    public static FeatureItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // title comes first, so a layout missing every view reports title.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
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
            // description and details are both TextViews. A layout lacking both reports
            // description, because it is checked first.
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            // The last lookup. Getting past it means all five views are present.
            id = R.id.details;
            TextView details = ViewBindings.findChildViewById(rootView, id);
            if (details == null) {
                break missingId;
            }
            // ClassCastException here means the inflated or passed root is not a LinearLayout.
            return new FeatureItemBinding(
                    (LinearLayout) rootView,
                    title,
                    icon,
                    dropdownContent,
                    description,
                    details);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
