/*
 * Wraps the link item layout, whose root is a lone TextView with no child views to look up.
 * inflate creates it detached from parent, adds it only when attachToParent is true, then passes
 * it to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.legal.R;

/**
 * Views of layout/link_item.xml, bound as ViewBinding binds them.
 */
public final class LinkItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private LinkItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LinkItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.link_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinkItemBinding bind(@NonNull View rootView) {
        // bind only casts, so a root that is not a TextView throws ClassCastException, not the
        // missing-view NullPointerException that the id-based bind methods throw.
        return new LinkItemBinding((TextView) rootView);
    }
}
