/*
 * Binds a LinearLayout holding a MaterialToolbar, a RecyclerView and a buttons sub-layout, which
 * is wrapped in its own AdPrefsButtonsBinding. bind checks toolbar, recycler_view and buttons in
 * that order. It hands the buttons view to AdPrefsButtonsBinding.bind, and only then casts the
 * root and builds the object. There is no inflate method here, so callers pass a root that was
 * inflated elsewhere.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.legal.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of layout/fragment_ad_prefs.xml, bound as ViewBinding binds them.
 */
public final class EbConsentAdPrefsFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Holds the object returned by AdPrefsButtonsBinding.bind, not the raw view found under the
     * buttons id.
     */
    @NonNull
    public final AdPrefsButtonsBinding buttons;

    private EbConsentAdPrefsFragmentBinding(
            @NonNull LinearLayout rootView,
            @NonNull MaterialToolbar toolbar,
            @NonNull RecyclerView recyclerView,
            @NonNull AdPrefsButtonsBinding buttons) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.buttons = buttons;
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
    public static EbConsentAdPrefsFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.buttons;
            // Kept as a plain View because it is handed on to another bind, not used directly.
            View buttonsView = ViewBindings.findChildViewById(rootView, id);
            if (buttonsView == null) {
                break missingId;
            }
            // This call comes after the toolbar and recycler_view checks, so a missing toolbar or
            // list is reported before the nested layout is examined. Anything this call throws
            // propagates out of bind unchanged.
            AdPrefsButtonsBinding buttons = AdPrefsButtonsBinding.bind(buttonsView);
            // The cast to LinearLayout runs only after the nested bind returns.
            return new EbConsentAdPrefsFragmentBinding(
                    (LinearLayout) rootView,
                    toolbar,
                    recyclerView,
                    buttons);
        }
        // Reached only through a break from one of the three lookups. A failure inside the nested
        // bind never arrives here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
