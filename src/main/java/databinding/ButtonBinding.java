/*
 * Wraps a layout whose root element is itself a Button, so binding needs no id lookup and cannot
 * fail for a missing child.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.legal.R;

/**
 * Views of layout/button.xml, bound as ViewBinding binds them.
 */
public final class ButtonBinding implements ViewBinding {
    @NonNull
    private final Button rootView;

    @NonNull
    public final Button button;

    /**
     * rootView and button are always the same object, because bind passes the one view twice.
     */
    private ButtonBinding(@NonNull Button rootView, @NonNull Button button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public Button getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach set to false lets the inflater build layout params
        // from parent while still returning the Button itself. When attachToParent is true, parent
        // must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonBinding bind(@NonNull View rootView) {
        // ClassCastException here means the view passed in is not a Button.
        Button button = (Button) rootView;
        return new ButtonBinding((Button) rootView, button);
    }
}
