/*
 * Holds the root, progress indicator, toolbar and WebView of the privacy settings screen. Unlike
 * the other binding classes it has no inflate or bind and a public constructor, so whoever builds
 * it must find the four views and pass them in.
 */
package databinding;

import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Views of layout/eb_consent_privacy_settings_fragment.xml, bound as ViewBinding binds them.
 */
public final class WebViewHolder implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircularProgressIndicator progress;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final WebView webView;

    /**
     * Does no lookup or check, so the caller must pass views from one inflated tree; nothing ties
     * them together.
     */
    public WebViewHolder(
            @NonNull ConstraintLayout rootView,
            @NonNull CircularProgressIndicator progress,
            @NonNull MaterialToolbar toolbar,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.progress = progress;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
