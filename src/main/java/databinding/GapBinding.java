/*
 * Binds a FrameLayout that wraps a single Space, so code can reach the spacer, for example to
 * change its size, through a field. bind looks up space by id and either returns the binding or
 * throws naming that id.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorrafen.consent2.R;

/**
 * Views of layout/gap.xml, bound as ViewBinding binds them.
 */
public final class GapBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Space space;

    private GapBinding(@NonNull FrameLayout rootView, @NonNull Space space) {
        this.rootView = rootView;
        this.space = space;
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
    public static GapBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.space;
            // Typed as Space, so only a Space or a subclass of it under this id binds without a
            // cast failure.
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }
            // The cast to FrameLayout runs after space is found, and throws ClassCastException for
            // any other root type.
            return new GapBinding((FrameLayout) rootView, space);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
