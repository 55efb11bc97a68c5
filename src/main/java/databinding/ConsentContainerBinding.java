/*
 * Binds a FrameLayout holding one FragmentContainerView, app_screen_container. It has no inflate
 * method. ConsentBinding.bind calls it on the view found under the included id, so the root here
 * is that included view, not one inflated on its own.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorrafen.consent2.R;

/**
 * Views of layout/consent_container.xml, bound as ViewBinding binds them.
 */
public final class ConsentContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FragmentContainerView appScreenContainer;

    private ConsentContainerBinding(
            @NonNull FrameLayout rootView,
            @NonNull FragmentContainerView appScreenContainer) {
        this.rootView = rootView;
        this.appScreenContainer = appScreenContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Finds the views by id in rootView; throws NullPointerException naming the first one missing.
     */
    @NonNull
    public static ConsentContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The only lookup, so a failure can only name app_screen_container.
            id = R.id.app_screen_container;
            FragmentContainerView appScreenContainer = ViewBindings.findChildViewById(rootView, id);
            if (appScreenContainer == null) {
                break missingId;
            }
            // If the included view is not a FrameLayout this cast throws ClassCastException, after
            // app_screen_container was already found inside it.
            return new ConsentContainerBinding((FrameLayout) rootView, appScreenContainer);
        }
        // Reached only when app_screen_container was not found, so the message always names that
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
