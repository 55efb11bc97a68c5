/*
 * Binds the consent partners screen: a toolbar, a search view and a recycler view under a
 * ConstraintLayout root. The constructor is private, so bind is the only way to create a binding.
 * bind looks the views up in a fixed order and stops at the first one missing.
 */
package com.lorrafen.consent2.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.lorrafen.consent2.R;

/**
 * Views of layout/eb_consent_partners_fragment.xml, bound as ViewBinding binds them.
 */
public final class EbConsentPartnersFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final RecyclerView recyclerView;

    private EbConsentPartnersFragmentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialToolbar toolbar,
            @NonNull SearchView searchView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.searchView = searchView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Finds the views by id in rootView; throws NullPointerException naming the first one missing.
     */
    @NonNull
    public static EbConsentPartnersFragmentBinding bind(@NonNull View rootView) {
        // The labeled block lets each failed lookup jump straight to the error path with id still
        // set to the view just tried. For example, a missing search_view is reported as
        // search_view even though toolbar was found.
        int id;
        missingId: {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a ConstraintLayout; any other root throws
            // ClassCastException before a binding exists.
            return new EbConsentPartnersFragmentBinding(
                    (ConstraintLayout) rootView,
                    toolbar,
                    searchView,
                    recyclerView);
        }
        // Reached only through a break, since the success path returns inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
