/*
 * Holds the label layout, whose root view is itself the only TextView, so the root and text fields
 * point at the same view. inflate builds the tree, adds it to parent only on request, and hands it
 * to bind, which only casts.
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
 * Views of layout/label.xml, bound as ViewBinding binds them.
 */
public final class LabelBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text;

    private LabelBinding(@NonNull TextView rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets parent supply the layout params without
        // adding the view, so the addView below attaches it at most once.
        View root = inflater.inflate(R.layout.label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabelBinding bind(@NonNull View rootView) {
        // No id lookup is needed because the root is the text view; a root of any other class
        // throws ClassCastException here.
        TextView text = (TextView) rootView;
        return new LabelBinding((TextView) rootView, text);
    }
}
