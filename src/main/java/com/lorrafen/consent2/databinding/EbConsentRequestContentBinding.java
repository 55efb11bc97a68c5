/*
 * Binds the body of the easy consent request. It covers a title; a scrolling area with the
 * message, a message action text and an extra bottom space; scroll indicators above and below; a
 * button bar with the positive action; and a navigation bar with a back button. bind checks
 * thirteen ids under a ConstraintLayout root and either returns all of them or throws. The request
 * fragment binding calls bind on its included content view, so this class also binds the layout
 * when it is included in another.
 */
package com.lorrafen.consent2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welvanix.pixelcoloring.R;

/**
 * Views of layout/eb_consent_request_content.xml, bound as ViewBinding binds them.
 */
public final class EbConsentRequestContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is a container inside the root. Lookups search the whole tree under rootView, so nested
     * views such as title are found directly, without going through it.
     */
    @NonNull
    public final LinearLayout popupContent;

    @NonNull
    public final TextView title;

    @NonNull
    public final NestedScrollView scroll;

    @NonNull
    public final LinearLayout scrollContent;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView messageAction;

    /**
     * Typed as Space, so the layout must declare this view as a Space; otherwise the assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final Space scrollContentBottomExtraSpace;

    /**
     * Typed as View, so the layout may use any view class for the scroll indicators.
     */
    @NonNull
    public final View scrollIndicatorUp;

    @NonNull
    public final View scrollIndicatorDown;

    @NonNull
    public final LinearLayout buttonBar;

    @NonNull
    public final Button positiveAction;

    @NonNull
    public final LinearLayout navigationBar;

    @NonNull
    public final Button backButton;

    /**
     * Private, so instances come only from bind, which guarantees every field is non-null.
     */
    private EbConsentRequestContentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout popupContent,
            @NonNull TextView title,
            @NonNull NestedScrollView scroll,
            @NonNull LinearLayout scrollContent,
            @NonNull TextView message,
            @NonNull TextView messageAction,
            @NonNull Space scrollContentBottomExtraSpace,
            @NonNull View scrollIndicatorUp,
            @NonNull View scrollIndicatorDown,
            @NonNull LinearLayout buttonBar,
            @NonNull Button positiveAction,
            @NonNull LinearLayout navigationBar,
            @NonNull Button backButton) {
        // Assignments only: the constructor checks nothing and relies on bind having found every
        // view.
        this.rootView = rootView;
        this.popupContent = popupContent;
        this.title = title;
        this.scroll = scroll;
        this.scrollContent = scrollContent;
        this.message = message;
        this.messageAction = messageAction;
        this.scrollContentBottomExtraSpace = scrollContentBottomExtraSpace;
        this.scrollIndicatorUp = scrollIndicatorUp;
        this.scrollIndicatorDown = scrollIndicatorDown;
        this.buttonBar = buttonBar;
        this.positiveAction = positiveAction;
        this.navigationBar = navigationBar;
        this.backButton = backButton;
    }

    /**
     * Returns the ConstraintLayout passed to bind, not popupContent.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Finds the views by id in rootView; throws NullPointerException naming the first one missing.
     */
    @NonNull
    public static EbConsentRequestContentBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so after any break it names exactly the view that was
        // missing. The lookup order decides which id is reported when several are absent: with
        // both scroll and back_button gone, the message names scroll.
        int id;
        missingId: {
            id = R.id.popup_content;
            LinearLayout popupContent = ViewBindings.findChildViewById(rootView, id);
            if (popupContent == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.scroll;
            NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }
            id = R.id.scroll_content;
            LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }
            // The ads binding also uses R.id.message, but each lookup searches only under its own
            // rootView, so the shared id does not clash.
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            id = R.id.message_action;
            TextView messageAction = ViewBindings.findChildViewById(rootView, id);
            if (messageAction == null) {
                break missingId;
            }
            id = R.id.scroll_content_bottom_extra_space;
            Space scrollContentBottomExtraSpace = ViewBindings.findChildViewById(rootView, id);
            if (scrollContentBottomExtraSpace == null) {
                break missingId;
            }
            id = R.id.scroll_indicator_up;
            View scrollIndicatorUp = ViewBindings.findChildViewById(rootView, id);
            if (scrollIndicatorUp == null) {
                break missingId;
            }
            id = R.id.scroll_indicator_down;
            View scrollIndicatorDown = ViewBindings.findChildViewById(rootView, id);
            if (scrollIndicatorDown == null) {
                break missingId;
            }
            id = R.id.button_bar;
            LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
            if (buttonBar == null) {
                break missingId;
            }
            id = R.id.positive_action;
            Button positiveAction = ViewBindings.findChildViewById(rootView, id);
            if (positiveAction == null) {
                break missingId;
            }
            id = R.id.navigation_bar;
            LinearLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }
            id = R.id.back_button;
            Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout, the type getRoot promises; any other root type
            // throws ClassCastException.
            return new EbConsentRequestContentBinding(
                    (ConstraintLayout) rootView,
                    popupContent,
                    title,
                    scroll,
                    scrollContent,
                    message,
                    messageAction,
                    scrollContentBottomExtraSpace,
                    scrollIndicatorUp,
                    scrollIndicatorDown,
                    buttonBar,
                    positiveAction,
                    navigationBar,
                    backButton);
        }
        // Reached only when a lookup broke out of the block. getResourceName gives the full name
        // of the missing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
