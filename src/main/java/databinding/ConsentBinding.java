/*
 * Binds a screen whose FrameLayout root holds two ImageViews, bgImage and splashBg, and an
 * included sub-layout wrapped as a ConsentContainerBinding. inflate builds the consent layout with
 * no parent and passes it to bind. bind finds bg_image and then the included view, binds that view
 * through ConsentContainerBinding.bind, and finally finds splash_bg.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorrafen.consent2.R;

/**
 * Views of layout/consent.xml, bound as ViewBinding binds them.
 */
public final class ConsentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView bgImage;

    /**
     * Holds a whole nested binding, not a view, so its own fields are reached through this one.
     */
    @NonNull
    public final ConsentContainerBinding included;

    @NonNull
    public final ImageView splashBg;

    private ConsentBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView bgImage,
            @NonNull ConsentContainerBinding included,
            @NonNull ImageView splashBg) {
        this.rootView = rootView;
        this.bgImage = bgImage;
        this.included = included;
        this.splashBg = splashBg;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConsentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the returned root gets no layout params from a container and is not
        // attached anywhere. The caller places it, for example as a content view.
        return bind(inflater.inflate(R.layout.consent, null, false));
    }

    /**
     * Finds the views by id in rootView; throws NullPointerException naming the first one missing.
     */
    @NonNull
    public static ConsentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bg_image;
            ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
            if (bgImage == null) {
                break missingId;
            }
            id = R.id.included;
            // Kept as a plain View because ConsentContainerBinding.bind accepts any View and does
            // its own cast.
            View includedView = ViewBindings.findChildViewById(rootView, id);
            if (includedView == null) {
                break missingId;
            }
            // The nested bind runs before splash_bg is checked. If the included layout lacks
            // app_screen_container, that bind throws its own exception naming that id, and
            // splash_bg is never checked.
            ConsentContainerBinding included = ConsentContainerBinding.bind(includedView);
            id = R.id.splash_bg;
            ImageView splashBg = ViewBindings.findChildViewById(rootView, id);
            if (splashBg == null) {
                break missingId;
            }
            // ClassCastException if the root is not a FrameLayout, raised only after all lookups,
            // including the nested bind, succeed.
            return new ConsentBinding((FrameLayout) rootView, bgImage, included, splashBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
