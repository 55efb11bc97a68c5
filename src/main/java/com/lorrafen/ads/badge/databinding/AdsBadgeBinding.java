/*
 * ViewBinding holder for the ads badge. inflate adds the merge layout's children straight into the
 * given parent and then binds from that parent, so the parent becomes the root. bind finds the
 * progress, icon, title and countdown views by id and fails fast on the first one missing.
 */
package com.lorrafen.ads.badge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorrafen.ads.R;
import com.lorrafen.ads.badge.ui.CircularProgressView;
import com.lorrafen.ads.badge.ui.CountdownView;

/**
 * Views of layout/ads_badge.xml, a merge layout, bound as ViewBinding binds them in their parent.
 */
public final class AdsBadgeBinding implements ViewBinding {
    /**
     * For this merge layout the root is the parent given to inflate, not a view that the layout
     * itself creates.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final CircularProgressView progressView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final CountdownView countdownText;

    /**
     * Private, so a binding exists only after bind's four lookups have all succeeded.
     */
    private AdsBadgeBinding(
            @NonNull View rootView,
            @NonNull CircularProgressView progressView,
            @NonNull ImageView iconView,
            @NonNull TextView titleText,
            @NonNull CountdownView countdownText) {
        this.rootView = rootView;
        this.progressView = progressView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.countdownText = countdownText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AdsBadgeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches to the non-null parent, as a merge layout requires;
        // its return value is not needed because bind searches the parent.
        inflater.inflate(R.layout.ads_badge, parent);
        return bind(parent);
    }

    /**
     * Finds the views by id in rootView; throws NullPointerException naming the first one missing.
     */
    @NonNull
    public static AdsBadgeBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so after a break id names the view that failed:
        // with icon_view absent, the exception names R.id.icon_view even though progress_view was
        // found.
        missingId: {
            id = R.id.progress_view;
            CircularProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.countdown_text;
            CountdownView countdownText = ViewBindings.findChildViewById(rootView, id);
            if (countdownText == null) {
                break missingId;
            }
            return new AdsBadgeBinding(rootView, progressView, iconView, titleText, countdownText);
        }
        // getResourceName gives the full package:type/entry name of the missing id for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
