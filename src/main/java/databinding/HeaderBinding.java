/*
 * Binds a header row with a FrameLayout named button and a TextView named text under a
 * LinearLayout root. inflate builds it from the header layout and can attach it to a parent before
 * binding. bind finds button, then text, and either returns the binding or throws naming the first
 * missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.legal.R;

/**
 * Views of layout/header.xml, bound as ViewBinding binds them.
 */
public final class HeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as FrameLayout, not Button, so listeners or state set here apply to the whole frame,
     * and children inside it are not bound.
     */
    @NonNull
    public final FrameLayout button;

    @NonNull
    public final TextView text;

    private HeaderBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout button,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.button = button;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens after inflation through addView, so the returned root is always the
        // header itself even when it is added to parent. A true attachToParent requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds the views by id in rootView; throws NullPointerException naming the first one missing.
     */
    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // button is checked before text, so a layout lacking both reports button.
            id = R.id.button;
            FrameLayout button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            // The cast to LinearLayout runs only once both children are found.
            return new HeaderBinding((LinearLayout) rootView, button, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
