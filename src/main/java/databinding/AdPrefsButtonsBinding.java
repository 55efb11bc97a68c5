/*
 * Binding for a LinearLayout root that holds the save and accept buttons. It is created only
 * through bind, which looks both buttons up by id.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.legal.R;

/**
 * Views of layout/ad_prefs_buttons.xml, bound as ViewBinding binds them.
 */
public final class AdPrefsButtonsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button save;

    @NonNull
    public final Button accept;

    /**
     * The constructor is private, so instances come only from bind, with both views already found.
     */
    private AdPrefsButtonsBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button save,
            @NonNull Button accept) {
        this.rootView = rootView;
        this.save = save;
        this.accept = accept;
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
    public static AdPrefsButtonsBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that the id which failed survives the break and
        // can name the view in the error.
        int id;
        missingId: {
            id = R.id.save;
            Button save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                // Leaving the block skips the return and falls through to the throw below. save is
                // checked first, so if both views are absent the message names save.
                break missingId;
            }
            id = R.id.accept;
            Button accept = ViewBindings.findChildViewById(rootView, id);
            if (accept == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a root of any other type throws
            // ClassCastException.
            return new AdPrefsButtonsBinding((LinearLayout) rootView, save, accept);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
