/*
 * Holds the error layout's views: its container, the error message, a try-again button and a
 * progress indicator for the retry. There is no bind method; the public constructor takes every
 * view, and the browser binding keeps an instance as its layoutErrorView.
 */
package com.lorrafen.consent2.databinding;

import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Views of layout/error_view.xml, bound as ViewBinding binds them.
 */
public final class ErrorViewBinding implements ViewBinding {
    /**
     * rootView and errorContainer share a type, but getRoot returns rootView, not the container.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout errorContainer;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final Button tryAgainBtn;

    @NonNull
    public final CircularProgressIndicator tryAgainProgress;

    public ErrorViewBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout errorContainer,
            @NonNull TextView errorMessage,
            @NonNull Button tryAgainBtn,
            @NonNull CircularProgressIndicator tryAgainProgress) {
        this.rootView = rootView;
        this.errorContainer = errorContainer;
        this.errorMessage = errorMessage;
        this.tryAgainBtn = tryAgainBtn;
        this.tryAgainProgress = tryAgainProgress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
