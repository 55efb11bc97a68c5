/*
 * Holds the consent browser screen's views: a web view, a toolbar, a progress indicator and an
 * included error view with its own binding. Unlike the other bindings here, it has no bind method.
 * Its constructor is public, so the caller passes in every view, and getRoot returns the
 * ConstraintLayout given.
 */
package com.lorrafen.consent2.databinding;

import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Views of layout/eb_consent_browser_fragment.xml, bound as ViewBinding binds them.
 */
public final class EbConsentBrowserFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is a nested binding, not a view; its getRoot is the error layout's own root.
     */
    @NonNull
    public final ErrorViewBinding layoutErrorView;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public final MaterialToolbar topAppBar;

    @NonNull
    public final WebView webView;

    public EbConsentBrowserFragmentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ErrorViewBinding layoutErrorView,
            @NonNull CircularProgressIndicator progressIndicator,
            @NonNull MaterialToolbar topAppBar,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.layoutErrorView = layoutErrorView;
        this.progressIndicator = progressIndicator;
        this.topAppBar = topAppBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
