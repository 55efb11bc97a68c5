/*
 * Binds the consent request screen, a FrameLayout that includes the request content layout under
 * the id content. bind finds that included view and binds it with EbConsentRequestContentBinding,
 * so the screen's controls are reached through the content field.
 */
package com.lorrafen.consent2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welvanix.pixelcoloring.R;

/**
 * Views of layout/eb_consent_request_fragment.xml, bound as ViewBinding binds them.
 */
public final class EbConsentRequestFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EbConsentRequestContentBinding content;

    private EbConsentRequestFragmentBinding(
            @NonNull FrameLayout rootView,
            @NonNull EbConsentRequestContentBinding content) {
        this.rootView = rootView;
        this.content = content;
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
    public static EbConsentRequestFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.content;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            // If a view inside the content is missing, the nested bind throws and names that inner
            // id rather than content. A missing content view itself is reported below.
            EbConsentRequestContentBinding content = EbConsentRequestContentBinding.bind(contentView);
            // The root must be a FrameLayout, or this cast throws.
            return new EbConsentRequestFragmentBinding((FrameLayout) rootView, content);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
