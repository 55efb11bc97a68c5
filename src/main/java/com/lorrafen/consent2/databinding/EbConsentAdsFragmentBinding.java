/*
 * Holds typed references to the consent ads screen's views: the message text and the
 * manage-partners and allow-all buttons under a FrameLayout root. The constructor is private, so
 * bind is the only way to create a binding. bind fails at once when a view is missing rather than
 * leaving a null field, and getRoot returns the root it was given.
 */
package com.lorrafen.consent2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welvanix.pixelcoloring.R;

/**
 * Views of layout/eb_consent_ads_fragment.xml, bound as ViewBinding binds them.
 */
public final class EbConsentAdsFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView message;

    @NonNull
    public final Button managePartners;

    @NonNull
    public final Button allowAll;

    private EbConsentAdsFragmentBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView message,
            @NonNull Button managePartners,
            @NonNull Button allowAll) {
        this.rootView = rootView;
        this.message = message;
        this.managePartners = managePartners;
        this.allowAll = allowAll;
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
    public static EbConsentAdsFragmentBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            id = R.id.manage_partners;
            Button managePartners = ViewBindings.findChildViewById(rootView, id);
            if (managePartners == null) {
                break missingId;
            }
            id = R.id.allow_all;
            Button allowAll = ViewBindings.findChildViewById(rootView, id);
            if (allowAll == null) {
                break missingId;
            }
            // The cast requires the root to be a FrameLayout; any other root throws
            // ClassCastException.
            return new EbConsentAdsFragmentBinding((FrameLayout) rootView, message, managePartners, allowAll);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
