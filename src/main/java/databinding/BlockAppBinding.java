/*
 * Binds a screen with an app icon ImageView and a close Button under a LinearLayout root. bind
 * finds app_icon, then close_button, and either returns the binding or throws naming the one that
 * is missing. Its R class comes from ui.block, so these ids resolve against that package's
 * resources, not those of the other bindings.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ui.block.R;

/**
 * Views of layout/agate_activity_block_app.xml, bound as ViewBinding binds them.
 */
public final class BlockAppBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found under app_icon. It is an ImageView, so callers set its image through this field.
     */
    @NonNull
    public final ImageView appIcon;

    @NonNull
    public final Button closeButton;

    private BlockAppBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView appIcon,
            @NonNull Button closeButton) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.closeButton = closeButton;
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
    public static BlockAppBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // app_icon is checked first, so when both views are missing the error names app_icon,
            // not close_button.
            id = R.id.app_icon;
            ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
            if (appIcon == null) {
                break missingId;
            }
            id = R.id.close_button;
            Button closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            // The cast to LinearLayout runs last and throws ClassCastException if the root has
            // another type.
            return new BlockAppBinding((LinearLayout) rootView, appIcon, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
